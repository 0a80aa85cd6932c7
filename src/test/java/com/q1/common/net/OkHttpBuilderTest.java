/*
 * Starts a JDK HttpServer on a random loopback port. Its one handler records each request's
 * method, raw query, sign header, Content-Type and body into seen. It answers
 * {"code":7,"msg":"ok"} with status 200, or {"message":"boom"} with status 500 for the path /fail.
 * The tests send requests through the builder-based OkHttpUtils and the HttpURLConnection-based
 * HttpUtils with a Recorder callback. await pumps the Robolectric main looper until onFinish
 * arrives, and the assertions then check the callback order, the parsed value and what the server
 * received.
 */
package com.q1.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder requests as the SDK's api requests send them, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpBuilderTest {

    /**
     * Target type for JSON parsing; its fields match the keys of the server's success body, so
     * that body parses to code 7 and msg "ok".
     */
    public static class Result {
        int code;
        String msg;
    }

    /** Records every callback in order, as the SDK's callbacks see them on the main thread. */
    static class Recorder<T> implements ResponseCallback<T> {
        /**
         * Callback names in call order, so a test can compare the whole sequence, e.g. start,
         * success, finish.
         */
        final List<String> events = new ArrayList<>();
        T response;
        int failCode;
        Throwable failure;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(T response) {
            // Fails the test if onSuccess is delivered on any thread other than the main looper's.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            this.response = response;
            events.add("success");
        }

        @Override
        public void onFailure(int code, Throwable e) {
            failCode = code;
            failure = e;
            events.add("failure");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    private HttpServer server;
    private String base;
    /**
     * One String[] per request in arrival order: method, raw query, sign header, Content-Type,
     * body. The handler runs on the server's thread, hence the lock around the add.
     */
    private final List<String[]> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; base is built from the real port only after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read before responding; for a GET it is the empty string.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (seen) {
                seen.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("sign"),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body});
            }
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] out = (fail ? "{\"message\":\"boom\"}" : "{\"code\":7,\"msg\":\"ok\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // Headers with the exact body length must be sent before anything is written to the
            // response stream.
            exchange.sendResponseHeaders(fail ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted there can
     * run; it fails with "no onFinish" once the deadline passes.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.events.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no onFinish", recorder.events.contains("finish"));
    }

    @Test
    public void postJsonAndGetDeliverHeadersParamsBodyAndParsedResponse() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", "abc");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("gameId", "1");
        params.put("actor name", "a&b");

        Recorder<Result> json = new Recorder<>();
        // The query x=1 already in the URL is kept as is, and params travel only in the JSON body,
        // as post[1] and post[4] show.
        OkHttpUtils.postJson().url(base + "/scan?x=1").headers(headers).params(params).build()
                .setAdapter(new JsonParserAdapter<>(Result.class)).execute(json);
        await(json);
        assertEquals(List.of("start", "success", "finish"), json.events);
        assertEquals(7, json.response.code);
        assertEquals("ok", json.response.msg);
        // Indexes into seen follow send order, because each request is awaited before the next one
        // is sent.
        String[] post = seen.get(0);
        assertEquals("POST", post[0]);
        assertEquals("x=1", post[1]);
        assertEquals("abc", post[2]);
        assertTrue(post[3].startsWith("application/json"));
        JsonObject sent = JsonParser.parseString(post[4]).getAsJsonObject();
        assertEquals("1", sent.get("gameId").getAsString());
        assertEquals("a&b", sent.get("actor name").getAsString());

        Recorder<String> get = new Recorder<>();
        // GET puts params into the query in LinkedHashMap order, percent-encoding both key and
        // value: "actor name"="a&b" becomes actor%20name=a%26b.
        OkHttpUtils.get().url(base + "/cfg").headers(headers).params(params).build()
                .setAdapter(new StringParserAdapter()).execute(get);
        await(get);
        // StringParserAdapter hands back the raw response text unparsed.
        assertEquals("{\"code\":7,\"msg\":\"ok\"}", get.response);
        assertEquals("GET", seen.get(1)[0]);
        assertEquals("gameId=1&actor%20name=a%26b", seen.get(1)[1]);
        assertEquals("abc", seen.get(1)[2]);

        // HttpUtils (HttpURLConnection backend) parses by the callback's declared type.
        Recorder<Result> typed = new Recorder<Result>() {
        };
        HttpUtils.get(base + "/order", params, typed);
        await(typed);
        assertEquals(List.of("start", "success", "finish"), typed.events);
        assertEquals(7, typed.response.code);
        assertEquals("GET", seen.get(2)[0]);
        // Only the prefix is asserted, so how this backend encodes the space and the ampersand is
        // left unchecked.
        assertTrue(seen.get(2)[1].startsWith("gameId=1&actor"));
    }

    @Test
    public void httpErrorGoesToOnFailureWithStatusAndBody() throws Exception {
        Recorder<Result> okhttp = new Recorder<>();
        OkHttpUtils.get().url(base + "/fail").build()
                .setAdapter(new JsonParserAdapter<>(Result.class)).execute(okhttp);
        await(okhttp);
        // A 500 gives start, failure, finish: failCode is the HTTP status and the failure message
        // is the raw error body.
        assertEquals(List.of("start", "failure", "finish"), okhttp.events);
        assertEquals(500, okhttp.failCode);
        assertEquals("{\"message\":\"boom\"}", okhttp.failure.getMessage());
        // onSuccess never ran, so response is still null.
        assertNull(okhttp.response);

        Recorder<Result> connection = new Recorder<Result>() {
        };
        // Same error contract for the HttpURLConnection backend, here through a JSON POST with
        // empty params.
        HttpUtils.postJson(base + "/fail", new HashMap<>(), connection);
        await(connection);
        assertEquals(List.of("start", "failure", "finish"), connection.events);
        assertEquals(500, connection.failCode);
        assertEquals("{\"message\":\"boom\"}", connection.failure.getMessage());

        // Nothing listens on this port: a transport error reports code -1.
        Recorder<Result> refused = new Recorder<>();
        int port = server.getAddress().getPort();
        // Stopping the server first makes the port refuse connections, so the request fails before
        // any response exists.
        server.stop(0);
        // No adapter is set, since no body is ever parsed on this path.
        OkHttpUtils.get().url("http://127.0.0.1:" + port + "/x").build().execute(refused);
        await(refused);
        assertEquals(List.of("start", "failure", "finish"), refused.events);
        assertEquals(-1, refused.failCode);
    }
}
