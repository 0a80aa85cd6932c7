/*
 * Wraps a RequestConfig so it can travel on an OkHttp Request as its tag and be read back later
 * from that request.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.config.RequestConfig;

/**
 * 作为okhttp Request的tag，携带本次请求的配置（拦截器从中读取requestID等）
 */
public class OkRequestTag {

    private final RequestConfig config;

    public OkRequestTag(RequestConfig config) {
        this.config = config;
    }

    public RequestConfig getConfig() {
        return config;
    }
}
