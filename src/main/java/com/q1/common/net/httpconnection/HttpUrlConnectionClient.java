/*
 * Runs HTTP calls synchronously on the calling thread with HttpURLConnection and reports every
 * outcome in a response object instead of throwing. Each call creates the response with its URL
 * and opens a connection through open. It sends a body where there is one, then fills code and
 * body with readResponse or streams the body to a file with save. Any exception goes to fail,
 * which logs it and sets code -1, and finally disconnects the connection on success and failure
 * alike.
 */
package com.q1.common.net.httpconnection;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * 基于HttpURLConnection的http客户端
 */
public class HttpUrlConnectionClient implements IHttpClient {

    /**
     * Milliseconds, used for both the connect and the read timeout of every connection.
     */
    private static final int TIMEOUT = 10_000;

    private static final String LINE_END = "\r\n";

    /**
     * Exactly "get" sends GET with params in the query string. Otherwise a type starting with
     * "patch" sends PATCH and any other sends POST, with a UTF-8 JSON body when type ends with
     * "Json" and form-urlencoded data otherwise. Example: "patchJson" gives PATCH with JSON,
     * "post" gives POST with a=1&b=2.
     */
    @Override
    public HttpResponse execute(String type, String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        HttpURLConnection connection = null;
        try {
            byte[] body = null;
            String contentType = null;
            String method;
            if ("get".equals(type)) {
                method = "GET";
                url = appendQuery(url, params);
            } else {
                method = type.startsWith("patch") ? "PATCH" : "POST";
                if (type.endsWith("Json")) {
                    contentType = "application/json; charset=utf-8";
                    body = GsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8);
                } else {
                    contentType = "application/x-www-form-urlencoded";
                    body = encodeParams(params).getBytes(StandardCharsets.UTF_8);
                }
            }
            connection = open(url, method, headers);
            // Output must be enabled and Content-Type set before getOutputStream, which connects
            // and sends the headers.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // A 4xx or 5xx status arrives here as a normal result, not an exception.
            readResponse(connection, response);
        } catch (Exception e) {
            // A failure while reading the body after the code was set still ends with code -1.
            fail(response, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Sends one multipart POST: a text part per params entry, then the file as part "file",
     * streamed from disk with percentage progress.
     */
    @Override
    public UploadResponse upload(String url, String filePath, Map<String, Object> params,
                                 Map<String, Object> headers, UploadListener listener) {
        UploadResponse response = new UploadResponse();
        response.setUrl(url);
        HttpURLConnection connection = null;
        String boundary = UUID.randomUUID().toString();
        try {
            File file = new File(filePath);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // Values are concatenated as text, so a null value is sent as "null".
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    head.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
                }
            }
            head.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(StandardCharsets.UTF_8));
            // The CRLF ends the file data and the boundary plus "--" closes the body; with a
            // 36-character UUID this is 44 bytes.
            byte[] tail = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8);

            connection = open(url, "POST", headers);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            long total = file.length();
            // Streams the file instead of buffering the whole body; the declared length must equal
            // the bytes written: head 300, file 10000 and tail 44 declare 10344.
            connection.setFixedLengthStreamingMode(head.size() + total + tail.length);
            OutputStream out = connection.getOutputStream();
            head.writeTo(out);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    written += len;
                    // Integer percentage, reported only when it changes: with total 100000, 8192
                    // bytes give 8 and 16384 give 16.
                    int progress = (int) (written * 100 / total);
                    if (listener != null && progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgressUpload(progress);
                    }
                }
            } finally {
                in.close();
            }
            // Closing the stream after the tail completes the request before the response is read.
            out.write(tail);
            out.close();
            readResponse(connection, response);
        } catch (Exception e) {
            fail(response, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Only HTTP 200 counts as success; any other code is stored with an error text and returned
     * without reading the body or creating the file.
     */
    @Override
    public DownloadResponse download(String url, Map<String, Object> headers, String savePath,
                                     DownloadListener listener) {
        DownloadResponse response = new DownloadResponse();
        response.setUrl(url);
        HttpURLConnection connection = null;
        try {
            connection = open(url, "GET", headers);
            int code = connection.getResponseCode();
            response.setCode(code);
            if (code != HttpURLConnection.HTTP_OK) {
                response.setError("download failed, http code " + code);
                return response;
            }
            // getContentLength is -1 when the server sends no length, so save writes without
            // progress callbacks.
            save(connection.getInputStream(), connection.getContentLength(), savePath, listener);
        } catch (Exception e) {
            fail(response, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * 把响应体写入savePath(按需建目录)并回调进度；服务端未给出长度(total<=0)时不回调进度
     */
    public static void save(InputStream in, long total, String savePath, DownloadListener listener) throws IOException {
        // Takes ownership of in and closes it together with the file; the file at savePath is
        // overwritten, not appended.
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a directory still missing makes FileOutputStream
            // throw FileNotFoundException.
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                if (listener != null && total > 0) {
                    // Example: 512 of 2048 bytes gives 25.
                    int progress = (int) (read * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgressUpdate(progress);
                    }
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Configures without connecting: the request goes out when the body stream or response code is
     * first asked for. Header values pass through String.valueOf, so null becomes "null".
     */
    private HttpURLConnection open(String url, String method, Map<String, Object> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return connection;
    }

    /**
     * 4xx/5xx的响应体从错误流读取，同样放入body
     */
    private void readResponse(HttpURLConnection connection, HttpResponse response) throws IOException {
        int code = connection.getResponseCode();
        response.setCode(code);
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // getErrorStream may be null, for example for an error without a body; body is then "",
        // never null.
        if (in == null) {
            response.setBody("");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Decoded as UTF-8 whatever charset the response declares.
        response.setBody(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * -1 marks a failure with no HTTP result, distinct from any real status code.
     */
    private void fail(HttpResponse response, Exception e) {
        CommLogUtils.e(Q1Tag.Q1_HTTP, "request " + response.getUrl() + " error: " + e);
        response.setCode(-1);
        response.setError(e.toString());
    }

    /**
     * "/list?a=1" with {b=2} becomes "/list?a=1&b=2"; a URL without "?" gets one. Null or empty
     * params leave the URL unchanged.
     */
    private static String appendQuery(String url, Map<String, Object> params) throws UnsupportedEncodingException {
        String query = encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Pairs follow the map's iteration order, each side URL-encoded as UTF-8: {name="a b"} gives
     * "name=a+b". A null value becomes "null".
     */
    private static String encodeParams(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
