/*
 * Turns a request builder into one asynchronous OkHttp call and reports the outcome to a
 * ResponseCallback through CallbackHelper. execute dispatches start, then builds the request and
 * enqueues it on the shared client from OkHttpUtils. It then dispatches success or failure,
 * followed by finish. The body is parsed by the adapter set here; without one it goes back as a
 * plain string for a StringResponseCallback, and otherwise through HttpHelper's parser.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.builder.OkHttpRequestBuilder;
import com.q1.common.net.okhttp.parser.ParserAdapter;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * builder构建出的一次请求。execute异步执行：onStart、onSuccess/onFailure、onFinish依次在主线程回调。
 * 只有200~299算成功；其他状态码以响应体为异常信息回调onFailure(状态码, e)，传输或解析出错时code为-1。
 */
public class RequestCall {

    private final OkHttpRequestBuilder<?> builder;

    /**
     * Optional; while null, parse chooses by callback type instead.
     */
    private ParserAdapter<?> adapter;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /**
     * 不设置时按回调的泛型类型解析
     */
    public RequestCall setAdapter(ParserAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public Request getRequest() {
        return builder.generateRequest();
    }

    public <T> void execute(final ResponseCallback<T> callback) {
        CallbackHelper.dispatchStart(callback);
        Request request;
        // If building the request throws, the error is reported with code -1, finish still
        // follows, and no network call is made.
        try {
            request = getRequest();
        } catch (Exception e) {
            CallbackHelper.dispatchFailure(callback, -1, e);
            CallbackHelper.dispatchFinish(callback);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CallbackHelper.dispatchFailure(callback, -1, e);
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // The body is read fully before the status check, so an error body becomes the
                    // failure message; a missing body counts as empty.
                    String body = responseBody == null ? "" : responseBody.string();
                    if (response.isSuccessful()) {
                        CallbackHelper.dispatchSuccess(callback, parse(body, callback));
                    } else {
                        CallbackHelper.dispatchFailure(callback, response.code(), new Exception(body));
                    }
                } catch (Exception e) {
                    // Errors reading the body and parse errors both land here with code -1.
                    CallbackHelper.dispatchFailure(callback, -1, e);
                } finally {
                    // Closing in finally releases the response even when parsing throws, and
                    // finish is dispatched after every outcome.
                    response.close();
                    CallbackHelper.dispatchFinish(callback);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, ResponseCallback<T> callback) throws Exception {
        if (adapter != null) {
            return (T) adapter.parse(body);
        }
        if (callback instanceof StringResponseCallback) {
            return (T) body;
        }
        return HttpHelper.getInstance().getParser().parse(body, callback);
    }
}
