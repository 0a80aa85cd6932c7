/*
 * Tests request routing through ReportCall and ReportRepository with in-memory strategies and
 * interceptors that log into reached and intercepted, then the Q1Logger track path, then
 * ReportRetry against a local HttpServer. repositoryWithAll registers a BC and a THINKING
 * interceptor plus one strategy per ReportTarget value. The first test shows execute returning one
 * response per platform among the request's targets, in BC, THINKING order. The retry test waits
 * on latches that the server handlers count down, one per attempt.
 */
package com.q1.common.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    /** Records what reaches each strategy: "TARGET:action:params". */
    private final List<String> reached = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Entries are "PLATFORM:action", in the order interceptors ran.
     */
    private final List<String> intercepted = new ArrayList<>();

    /**
     * Builds a strategy that records the params map as it stands when it arrives, so changes made
     * by interceptors appear in the record; it always answers code 0.
     */
    private ReportStrategy strategy(final ReportTarget target) {
        return new ReportStrategy() {
            @Override
            public StrategyResponse report(ReportRequest request) {
                reached.add(target + ":" + request.getAction() + ":" + request.getParamsMaps());
                return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
            }

            @Override
            public ReportTarget getReportTarget() {
                return target;
            }
        };
    }

    /** Records its platform; the BC one adds a param, the THINKING one stops "onlyBc" events. */
    private ReportInterceptor interceptor(final ReportTarget.Platform platform) {
        return new ReportInterceptor() {
            @Override
            public ReportResponse intercept(Chain chain) {
                // A short-circuit response carries the request and code -1, which the caller
                // receives as that platform's response without any of its strategies running.
                ReportRequest request = chain.request();
                intercepted.add(platform + ":" + request.getAction());
                if (platform == ReportTarget.Platform.BC) {
                    request.getParamsMaps().put("fromGame", "1");
                } else if ("onlyBc".equals(request.getAction())) {
                    return new ReportResponse.ReportResponseBuilder().request(request).code(-1).build();
                }
                return chain.proceed(request);
            }

            @Override
            public ReportTarget.Platform targetPlatform() {
                return platform;
            }
        };
    }

    /**
     * Interceptors are added BC first, then THINKING, and a strategy is registered for every
     * ReportTarget value, so no target lacks one.
     */
    private ReportRepository repositoryWithAll() {
        ReportRepository repository = new ReportRepository();
        repository.addInterceptor(interceptor(ReportTarget.Platform.BC));
        repository.addInterceptor(interceptor(ReportTarget.Platform.THINKING));
        for (ReportTarget target : ReportTarget.values()) {
            repository.addStrategy(strategy(target));
        }
        return repository;
    }

    private static ReportRequest request(String action, ReportTarget... targets) {
        return new ReportRequest.Builder().action(action).target(targets).build();
    }

    @Test
    public void chainRunsInterceptorsOfTheTargetsPlatformsThenTheStrategyOfEachTarget() {
        ReportRepository repository = repositoryWithAll();

        // Three targets over two platforms yield two responses. The BC_USER record shows
        // fromGame=1 while the THINKING records show {}, so the BC interceptor's change reaches
        // only its own platform's strategies.
        List<ReportResponse> responses = new ReportCall(request("login",
                ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME), repository).execute();
        assertEquals(2, responses.size());
        assertEquals(0, responses.get(0).getCode());
        assertEquals(0, responses.get(1).getCode());
        assertEquals(Arrays.asList("BC:login", "THINKING:login"), intercepted);
        // Each target's strategy once; the BC interceptor's param stays on the BC copy.
        assertEquals(Arrays.asList("BC_USER:login:{fromGame=1}",
                "THINKING_SDK:login:{}", "THINKING_GAME:login:{}"), reached);

        // A THINKING-only request never meets the BC interceptor.
        intercepted.clear();
        reached.clear();
        // A single THINKING target: only the THINKING interceptor and one strategy run.
        new ReportCall(request("levelup", ReportTarget.THINKING_GAME), repository).execute();
        assertEquals(Collections.singletonList("THINKING:levelup"), intercepted);
        assertEquals(Collections.singletonList("THINKING_GAME:levelup:{}"), reached);

        // An interceptor that does not proceed stops only its own platform.
        reached.clear();
        // BC_START still reaches its strategy with the BC param, while THINKING_SDK is stopped, so
        // responses.get(1) is the interceptor's -1.
        responses = new ReportCall(request("onlyBc", ReportTarget.BC_START, ReportTarget.THINKING_SDK), repository).execute();
        assertEquals(Collections.singletonList("BC_START:onlyBc:{fromGame=1}"), reached);
        assertEquals(-1, responses.get(1).getCode());

        // A target without a registered strategy fails its platform's response.
        ReportRepository empty = new ReportRepository();
        // A repository with no strategies and no interceptors: BC_USER's response is -1.
        assertEquals(-1, new ReportCall(request("x", ReportTarget.BC_USER), empty).execute().get(0).getCode());
    }

    @Test
    public void trackHandsTheEventToTheReporterOnTheMainThread() {
        // Registered on the shared singleton, which is the repository the track path reports
        // through.
        ReportRepository.getInstance().addStrategy(strategy(ReportTarget.THINKING_GAME));
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup").params(params).target(ReportTarget.THINKING_GAME).track();
        // Nothing is reached before idling, because track posts the report to the main looper
        // rather than running it inline; idle() runs it, carrying the params, e.g. level=3.
        assertTrue(reached.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("THINKING_GAME:levelup:{level=3}"), reached);
    }

    @Test
    public void failedEventIsResentUntilItSucceedsAndDroppedAfterThreeTries() throws Exception {
        final List<String> okBodies = Collections.synchronizedList(new ArrayList<String>());
        // Single-element arrays let the handler lambdas change counters, since captured locals
        // must be effectively final.
        final int[] okCalls = {0};
        // Expected attempts: 2 for the path that fails once then succeeds, 3 for the path that
        // always fails.
        final CountDownLatch okDone = new CountDownLatch(2);
        final CountDownLatch badDone = new CountDownLatch(3);
        final int[] badCalls = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok-on-second", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                okBodies.add(new String(readAll(in), StandardCharsets.UTF_8));
            }
            // First attempt fails, the second succeeds.
            exchange.sendResponseHeaders(++okCalls[0] == 1 ? 502 : 200, -1);
            // Status -1 in sendResponseHeaders means no body, and closing ends the exchange so the
            // client sees the status.
            exchange.close();
            okDone.countDown();
        });
        server.createContext("/always-bad", exchange -> {
            badCalls[0]++;
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            badDone.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ReportRetry retry = new ReportRetry(20);
            HashMap<String, Object> body = new HashMap<>();
            body.put("appid", "a1");
            retry.addEvent(base + "/ok-on-second", body);
            retry.addEvent(base + "/always-bad", body);

            assertTrue(okDone.await(5, TimeUnit.SECONDS));
            assertTrue(badDone.await(5, TimeUnit.SECONDS));
            // Extra wait after the latches, so any attempt beyond the expected count would be
            // counted before the exact-count checks.
            Thread.sleep(300);
            assertEquals(2, okCalls[0]);
            assertEquals(3, badCalls[0]);
            // Both attempts for the same event send an identical body, which holds appid
            // serialized as JSON.
            assertEquals(okBodies.get(0), okBodies.get(1));
            assertTrue(okBodies.get(0).contains("\"appid\":\"a1\""));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Reads until read returns 0 or -1 and returns everything collected.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
