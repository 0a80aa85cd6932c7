/*
 * Builds a GET by appending params to the url's query string, then hands the final url to the
 * shared request builder.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET请求，参数拼接到url的query上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request generateRequest() {
        // Existing query parameters are kept and new ones appended: a url ending in ?a=1 with
        // params {b=2} ends in ?a=1&b=2.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            httpUrl = urlBuilder.build();
        }
        return requestBuilder(httpUrl.toString()).get().build();
    }
}
