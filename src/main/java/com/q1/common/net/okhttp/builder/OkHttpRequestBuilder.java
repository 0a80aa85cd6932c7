/*
 * Holds the url, headers and params for a request and leaves the method and body to subclasses.
 * Setters return the subclass type through the self-bounded generic, so chained calls keep
 * subclass methods. Each subclass's generateRequest starts from requestBuilder and, where it sends
 * a body, uses formBody or jsonBody.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.util.GsonUtils;

import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okhttp请求构建的公共部分：url、请求头、参数
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Url, headers and params are kept by reference, so a map changed after its setter but before
     * generateRequest changes the request.
     */
    protected String url;

    protected Map<String, ?> headers;

    protected Map<String, ?> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T headers(Map<String, ?> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T params(Map<String, ?> params) {
        this.params = params;
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * 生成okhttp的Request，url非法时抛出IllegalArgumentException
     */
    public abstract Request generateRequest();

    /**
     * 带url、请求头和tag(含本次请求的requestID)的Request.Builder
     */
    protected Request.Builder requestBuilder(String requestUrl) {
        // Entries with a null key or null value are skipped, and header replaces any earlier value
        // for the same name.
        Request.Builder builder = new Request.Builder().url(requestUrl);
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // A new random requestID is made on every call, so each generated Request carries a
        // distinct ID in its OkRequestTag.
        RequestConfig config = RequestConfig.RequestConfigBuilder.builderRequestConfig()
                .requestID(UUID.randomUUID().toString())
                .build();
        return builder.tag(new OkRequestTag(config));
    }

    protected RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values are stringified, so null becomes the text null; with no params the result
                // is an empty form body.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    /**
     * 参数整体序列化为json对象，没有参数时为{}
     */
    protected RequestBody jsonBody() {
        String json = params == null ? "{}" : GsonUtils.toJson(params);
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }
}
