/*
 * A stand-in for the maker's sign-in/billing backend, for tests and the example: an HTTP server on
 * 127.0.0.1 (an ephemeral port), in memory, answering the SDK's Router.Cmd paths in the formats
 * the SDK's parsers and response callbacks read. Each path has a Handler; later features add
 * theirs with handle(path, handler), tests replace one the same way. Every request is recorded.
 */
package standin.backend;

import com.q1.sdk.common.http.Router;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn {
    /**
     * Report paths the start sends its logs to (app start, actions) and the analytics API path.
     */
    public static final String REPORT_APP_START_PATH = Router.Cmd.REPORT_APP_START_LOG;
    public static final String REPORT_ACTION_PATH = Router.Cmd.REPORT_ACTION_LOG;
    /**
     * ReportManager.getThinkingApiUrl() when the game sets no Q1_THINKING_URL: the receiver
     * "/thinking" on the backend domain, its API path "/sync".
     */
    public static final String THINKING_PATH = "/thinking/sync";

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private volatile Map<String, Object> settings = defaultSettings();
    private volatile String configVersion = "1";
    private volatile Map<String, Object> developerConfig = new LinkedHashMap<>();
    private volatile String developerConfigVersion = "1";
    private HttpServer server;
    private ExecutorService executor;
    private final AccountBackend account;

    public BackendStandIn() {
        account = new AccountBackend(this);
        handle(Router.Cmd.GET_APPSETTING_ENCRYPT, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) throws Exception {
                String json = Reply.GSON.toJson(Reply.envelope(settings));
                return Reply.text(encryptForPid(json, request.query("pid")));
            }
        });
        handle(Router.Cmd.GET_APPSETTING_CONFIG_VERSION, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                return Reply.ok(configVersion);
            }
        });
        handle(Router.Cmd.GET_APPSETTING_DEVELOPER, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                return Reply.ok(developerConfig);
            }
        });
        handle(Router.Cmd.DEVELOPER_CONFIG_VERSION, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                return Reply.ok(developerConfigVersion);
            }
        });
        handle(Router.Cmd.GET_TIME, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                return Reply.ok(System.currentTimeMillis());
            }
        });
        Handler report = new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                return Reply.ok(null);
            }
        };
        handle(Router.Cmd.LOG_LOGIN_V2, report);
        handle(Router.Cmd.REPORT_APP_START_LOG, report);
        handle(Router.Cmd.REPORT_ACTION_LOG, report);
        handle(THINKING_PATH, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 0);
                answer.put("msg", "OK");
                return Reply.json(answer);
            }
        });
        PayBackend.install(this);
        MenderBackend.install(this);
        UploadBackend.install(this);
        DnsBackend.install(this);
    }

    /**
     * The settings served by default: a named scheme of a company, agreement and logoff buttons
     * shown.
     */
    private static Map<String, Object> defaultSettings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("id", "standin-scheme-1");
        settings.put("name", "stand-in scheme");
        settings.put("company", "Stand-in Games");
        settings.put("agreementBtnShow", 1);
        settings.put("logoutBtnShow", 1);
        return settings;
    }

    /**
     * Starts listening on 127.0.0.1 at a free port.
     */
    public synchronized BackendStandIn start() {
        if (server != null) {
            return this;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend cannot listen", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /**
     * "http://127.0.0.1:port", the value for the SDK's Q1_HOST_PRO_URL meta-data.
     */
    public String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("stand-in backend not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * Answers path with handler from now on (replacing the one there was).
     */
    public BackendStandIn handle(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /**
     * The account paths' accounts, sessions and captchas.
     */
    public AccountBackend account() {
        return account;
    }

    /**
     * Every request received so far, oldest first.
     */
    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> matching = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.path().equals(path)) {
                matching.add(request);
            }
        }
        return matching;
    }

    /**
     * The app settings served from now on (the fields of the SDK's ConfigEntity).
     */
    public BackendStandIn setSettings(Map<String, Object> settings) {
        this.settings = new LinkedHashMap<>(settings);
        return this;
    }

    /**
     * A copy of the settings served now, to change and pass to setSettings.
     */
    public Map<String, Object> settings() {
        return new LinkedHashMap<>(settings);
    }

    public BackendStandIn setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
        return this;
    }

    public BackendStandIn setDeveloperConfig(Map<String, Object> developerConfig) {
        this.developerConfig = new LinkedHashMap<>(developerConfig);
        return this;
    }

    public BackendStandIn setDeveloperConfigVersion(String developerConfigVersion) {
        this.developerConfigVersion = developerConfigVersion;
        return this;
    }

    /**
     * The encrypted settings format: the JSON text, zero-padded to the AES block size, AES/ECB
     * encrypted with the pid padded with '0' to 32 chars (cut to 32 when longer), Base64 encoded.
     */
    public static String encryptForPid(String json, String pid) throws Exception {
        String key = pid == null ? "" : pid;
        StringBuilder padded = new StringBuilder(key.length() > 32 ? key.substring(0, 32) : key);
        while (padded.length() < 32) {
            padded.append('0');
        }
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        byte[] plain = new byte[(data.length + 15) / 16 * 16];
        System.arraycopy(data, 0, plain, 0, data.length);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(padded.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            RecordedRequest request = record(exchange);
            requests.add(request);
            Handler handler = handlers.get(request.path());
            reply = handler == null ? Reply.status(404) : handler.handle(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        byte[] body = reply.data != null ? reply.data : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the size of what a GET would answer, without the body
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(reply.status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static RecordedRequest record(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(name), decode(value));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        Headers requestHeaders = exchange.getRequestHeaders();
        for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
            headers.put(entry.getKey().toLowerCase(Locale.ROOT), String.join(",", entry.getValue()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        return new RecordedRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, headers,
                new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
