/*
 * A stand-in for the Aliyun OSS object storage that the image and video uploads write to, for
 * tests and the example: an HTTP server on 127.0.0.1 (an ephemeral port), path-style
 * ("/bucket/key"), in memory. It answers the calls the served OSS SDK makes for a multipart upload
 * (initiate, upload part, list parts, complete, abort) and a plain put and get, keeps the bytes
 * it is sent, and refuses a request whose STS security token it did not issue (issueToken()).
 * Signatures are not checked. It speaks plain HTTP/1.1 itself (one request a connection), since
 * the SDK reads the response headers by their exact names ("Content-Type").
 */
package standin.oss;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.LoopbackSocketServer;

/**
 * Reads each connection's request line, headers and body (fixed-length or chunked) into an
 * HttpExchange, then serve() answers it by method and query: "uploads" starts a multipart upload,
 * an "uploadId" addresses that upload's parts, and anything else is a plain object put or get.
 * Objects are keyed by their decoded "/bucket/key" path, and open uploads by upload id, with parts
 * ordered by part number. endpoint() and objectAt() read the server's port, so start() must come
 * first.
 */
public final class OssStandIn {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private LoopbackSocketServer server;

    /**
     * One request as read from the socket, and its answer.
     */
    private static final class HttpExchange {
        String method;
        URI uri;
        final Map<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        final OutputStream out;

        HttpExchange(OutputStream out) {
            this.out = out;
        }

        void send(int status, byte[] data, boolean head) throws IOException {
            StringBuilder head_ = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error").append("\r\n");
            responseHeaders.put("Content-Length", String.valueOf(data.length));
            responseHeaders.put("Connection", "close");
            for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                head_.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(head_.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!head) {
                out.write(data);
            }
            out.flush();
        }
    }

    private static final class Upload {
        final String objectPath;
        final Map<Integer, byte[]> parts = new TreeMap<>();

        Upload(String objectPath) {
            this.objectPath = objectPath;
        }
    }

    public synchronized OssStandIn start() {
        if (server != null) {
            return this;
        }
        server = new LoopbackSocketServer("oss-standin", this::handle);
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            HttpExchange exchange = new HttpExchange(s.getOutputStream());
            String[] requestLine = LoopbackSocketServer.readLine(in).split(" ");
            exchange.method = requestLine[0];
            exchange.uri = URI.create(requestLine[1]);
            String line;
            while (!(line = LoopbackSocketServer.readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                exchange.requestHeaders.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(exchange.requestHeaders.get("Transfer-Encoding"))) {
                int size;
                while ((size = Integer.parseInt(LoopbackSocketServer.readLine(in).split(";")[0].trim(), 16)) > 0) {
                    body.write(in.readNBytes(size));
                    LoopbackSocketServer.readLine(in);
                }
                LoopbackSocketServer.readLine(in);
            } else if (exchange.requestHeaders.containsKey("Content-Length")) {
                body.write(in.readNBytes(Integer.parseInt(exchange.requestHeaders.get("Content-Length"))));
            }
            exchange.body = body.toByteArray();
            serve(exchange);
        } catch (Exception ignored) {
        }
    }

    /**
     * The endpoint to hand to the OSS SDK: "http://127.0.0.1:port".
     */
    public String endpoint() {
        return "http://127.0.0.1:" + server.port();
    }

    /**
     * A new STS security token that this storage accepts from now on.
     */
    public String issueToken() {
        String token = "sts-" + UUID.randomUUID();
        tokens.add(token);
        return token;
    }

    /**
     * The bytes stored at the URL an upload answered (its Location), or null.
     */
    public byte[] objectAt(String url) {
        String prefix = endpoint();
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        return objects.get(decode(url.substring(prefix.length())));
    }

    /**
     * Every stored object by path ("/bucket/key").
     */
    public Map<String, byte[]> objects() {
        return new LinkedHashMap<>(objects);
    }

    /**
     * "METHOD /path?query" of every request received, oldest first.
     */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.method;
        String path = decode(exchange.uri.getRawPath());
        String rawQuery = exchange.uri.getRawQuery();
        requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = parseQuery(rawQuery);
        byte[] body = exchange.body;
        try {
            String token = exchange.requestHeaders.get("x-oss-security-token");
            if (token == null || !tokens.contains(token)) {
                error(exchange, 403, "InvalidAccessKeyId", "The security token you provided is invalid.");
                return;
            }
            String uploadId = query.get("uploadId");
            if ("POST".equals(method) && query.containsKey("uploads")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                uploads.put(id, new Upload(path));
                xml(exchange, 200, "<InitiateMultipartUploadResult>" + bucketAndKey(path)
                        + "<UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>", null);
            } else if (uploadId != null) {
                Upload upload = uploads.get(uploadId);
                if (upload == null || !upload.objectPath.equals(path)) {
                    error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
                } else if ("PUT".equals(method)) {
                    synchronized (upload) {
                        upload.parts.put(Integer.parseInt(query.get("partNumber")), body);
                    }
                    xml(exchange, 200, "", etag(body));
                } else if ("GET".equals(method)) {
                    StringBuilder parts = new StringBuilder();
                    synchronized (upload) {
                        for (Map.Entry<Integer, byte[]> part : upload.parts.entrySet()) {
                            parts.append("<Part><PartNumber>").append(part.getKey())
                                    .append("</PartNumber><ETag>").append(etag(part.getValue()))
                                    .append("</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
                        }
                    }
                    // The part listing is always a single page with IsTruncated false; OSS pages
                    // long part lists instead.
                    xml(exchange, 200, "<ListPartsResult>" + bucketAndKey(path) + "<UploadId>" + uploadId
                            + "</UploadId><IsTruncated>false</IsTruncated>" + parts + "</ListPartsResult>", null);
                } else if ("POST".equals(method)) {
                    // Every stored part is joined in part-number order, and the part list in the
                    // completion request body is ignored, whereas OSS builds the object from the
                    // parts that list names.
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    synchronized (upload) {
                        for (byte[] part : upload.parts.values()) {
                            whole.write(part);
                        }
                    }
                    uploads.remove(uploadId);
                    byte[] data = whole.toByteArray();
                    objects.put(path, data);
                    // The ETag here is the MD5 of the whole joined object; OSS gives an object
                    // made by a multipart upload an ETag that is not the MD5 of its content.
                    xml(exchange, 200, "<CompleteMultipartUploadResult><Location>" + endpoint() + path
                            + "</Location>" + bucketAndKey(path) + "<ETag>" + etag(data)
                            + "</ETag></CompleteMultipartUploadResult>", null);
                } else if ("DELETE".equals(method)) {
                    uploads.remove(uploadId);
                    xml(exchange, 204, "", null);
                } else {
                    error(exchange, 405, "MethodNotAllowed", method);
                }
            } else if ("PUT".equals(method)) {
                objects.put(path, body);
                xml(exchange, 200, "", etag(body));
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                byte[] data = objects.get(path);
                if (data == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                exchange.responseHeaders.put("ETag", etag(data));
                exchange.responseHeaders.put("x-oss-request-id", requestId());
                exchange.send(200, data, "HEAD".equals(method));
            } else {
                error(exchange, 405, "MethodNotAllowed", method);
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", String.valueOf(e));
        }
    }

    private static String bucketAndKey(String path) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        int slash = trimmed.indexOf('/');
        String bucket = slash < 0 ? trimmed : trimmed.substring(0, slash);
        String key = slash < 0 ? "" : trimmed.substring(slash + 1);
        return "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key>";
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        xml(exchange, status, "<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId() + "</RequestId><HostId>127.0.0.1</HostId></Error>", null);
    }

    private static void xml(HttpExchange exchange, int status, String xml, String etag) throws IOException {
        byte[] data = xml.isEmpty() ? new byte[0]
                : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.responseHeaders.put("Content-Type", "application/xml");
        exchange.responseHeaders.put("x-oss-request-id", requestId());
        if (etag != null) {
            exchange.responseHeaders.put("ETag", etag);
        }
        exchange.send(status, data, false);
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
