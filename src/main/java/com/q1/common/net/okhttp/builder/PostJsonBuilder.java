/*
 * Sends params, serialized by jsonBody, as the POST body with the base class's JSON media type.
 */
package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * POST请求，参数以json作为请求体
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {

    @Override
    public Request generateRequest() {
        return requestBuilder(url).post(jsonBody()).build();
    }
}
