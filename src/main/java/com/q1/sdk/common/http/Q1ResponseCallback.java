package com.q1.sdk.common.http;

import com.q1.sdk.common.entity.Response;

import java.util.Map;

/**
 * For requests whose body is parsed into a Response (JsonParserAdapter(Response.class), or the
 * HttpUtils parser): passes the envelope on to the caller's InnerCallback.
 */
public class Q1ResponseCallback extends Q1BaseResponseCallback<Response> {

    Q1ResponseCallback(String url, boolean isRetrying, boolean showLoading, String method,
                       Map<String, Object> params, com.q1.sdk.callback.InnerCallback callback, String viewId) {
        super(url, isRetrying, showLoading, method, params, callback, viewId);
    }

    private Q1ResponseCallback(Builder<?> builder) {
        super(builder);
    }

    @Override
    public void onSuccess(Response response) {
        super.onSuccess(response);
        dispatch(response);
    }

    public static class Builder<T> extends Q1BaseResponseCallback.Builder<T, Q1ResponseCallback> {
        @Override
        public Q1ResponseCallback builder() {
            return new Q1ResponseCallback(this);
        }
    }
}
