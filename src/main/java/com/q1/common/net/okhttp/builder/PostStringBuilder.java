/*
 * Builds a POST whose text/plain body joins params with & and =, appending keys and values as-is.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST纯文本请求，请求体为参数拼成的"key=value&key2=value2"
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    @Override
    public Request generateRequest() {
        StringBuilder content = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // The separator goes before every pair but the first, so {a=1, b=x} gives a=1&b=x
                // in the map's iteration order; no params give an empty body.
                if (content.length() > 0) {
                    content.append('&');
                }
                content.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return requestBuilder(url).post(RequestBody.create(MEDIA_TYPE_PLAIN, content.toString())).build();
    }
}
