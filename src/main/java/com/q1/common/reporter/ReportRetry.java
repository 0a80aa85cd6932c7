/*
 * Resends failed report payloads later: addEvent serializes the params to JSON and schedules a
 * POST on a single daemon thread after a fixed delay. send runs the request synchronously on that
 * thread with the shared OkHttp client. On a non-2xx status or an IOException it schedules itself
 * again with the attempt number plus one, up to MAX_RETRY. With the defaults, an event is tried
 * about 10, 20 and 30 seconds after addEvent, then dropped.
 */
package com.q1.common.reporter;

import android.util.Log;

import com.google.gson.Gson;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上报失败重试队列：保存失败事件的 url 和 body，延时后以 JSON 重新 POST，
 * 仍失败则再次入队，最多重发 MAX_RETRY 次。用 OkHttpUtils 的 client 发送（同一 DNS 策略）。
 */
public class ReportRetry {
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MILLIS = 10_000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile ReportRetry sInstance;

    private final long delayMillis;
    /**
     * A single thread, so resends run one at a time in schedule order; it is a daemon thread, so
     * it does not keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "q1-report-retry");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Gson gson = new Gson();

    /**
     * The delay is a constructor argument; getInstance passes RETRY_DELAY_MILLIS.
     */
    ReportRetry(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static ReportRetry getInstance() {
        if (sInstance == null) {
            synchronized (ReportRetry.class) {
                if (sInstance == null) {
                    sInstance = new ReportRetry(RETRY_DELAY_MILLIS);
                }
            }
        }
        return sInstance;
    }

    public void addEvent(String url, Map<String, ?> params) {
        // A null or empty url is dropped without logging; null params serialize to the JSON text
        // null as the body.
        if (url == null || url.isEmpty()) {
            return;
        }
        schedule(url, gson.toJson(params), 1);
    }

    private void schedule(final String url, final String body, final int attempt) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                send(url, body, attempt);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void send(String url, String body, int attempt) {
        boolean success = false;
        String error;
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        // try-with-resources closes the response on every path.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            success = response.isSuccessful();
            error = "http code " + response.code();
        } catch (IOException e) {
            error = e.getMessage();
        }
        // attempt counts sends, so with MAX_RETRY 3, a failure on attempt 1 or 2 reschedules, and
        // a failure on attempt 3 drops the event.
        if (success) {
            Log.i(Q1Tag.Q1_REPORT.name(), "ReportRetry resend success, attempt = " + attempt);
        } else if (attempt < MAX_RETRY) {
            Log.w(Q1Tag.Q1_REPORT.name(), "ReportRetry resend failed (" + error + "), attempt = " + attempt);
            schedule(url, body, attempt + 1);
        } else {
            Log.w(Q1Tag.Q1_REPORT.name(), "ReportRetry resend failed (" + error + "), dropped after " + attempt + " attempts");
        }
    }
}
