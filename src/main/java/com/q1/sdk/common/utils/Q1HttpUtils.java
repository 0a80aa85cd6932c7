/*
 * Sends a GET to a URL on the shared OkHttp client from OkHttpUtils and only logs the outcome,
 * never passing it back to the caller. execute returns at once; the call runs on OkHttp's
 * dispatcher threads, and the callbacks run there too.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * Fire-and-forget GET requests (click tracking); the answer is only logged.
 */
public class Q1HttpUtils {
    /**
     * A single, eagerly created instance. The class has no fields, so all callers of
     * sharedInstance share only this object.
     */
    private static final Q1HttpUtils INSTANCE = new Q1HttpUtils();

    public static Q1HttpUtils sharedInstance() {
        return INSTANCE;
    }

    public void execute(final String url) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "execute url is empty");
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL, such as "abc". That case is logged and the request is dropped.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "execute bad url: " + url);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Q1LogUtils.w(Q1Tag.Q1_HTTP, "execute failed: " + url + ", " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Q1LogUtils.d(Q1Tag.Q1_HTTP, "execute " + url + " -> " + response.code());
                // The body is never read. Closing the response releases it and its connection.
                response.close();
            }
        });
    }
}
