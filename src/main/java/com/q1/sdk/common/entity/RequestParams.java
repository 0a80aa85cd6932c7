package com.q1.sdk.common.entity;

import com.q1.sdk.callback.InnerCallback;

import java.util.Map;

/**
 * A request whose token was refused, kept so it can be sent again after the session is refreshed.
 * method is "get", "post" or "patch".
 */
public class RequestParams {
    private final String url;
    private final String method;
    private final boolean showLoading;
    private final Map<String, Object> params;
    private final InnerCallback callback;

    public RequestParams(String url, String method, boolean showLoading, Map<String, Object> params,
                         InnerCallback callback) {
        this.url = url;
        this.method = method;
        this.showLoading = showLoading;
        this.params = params;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public InnerCallback getCallback() {
        return callback;
    }
}
