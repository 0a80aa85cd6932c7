/*
 * Sends params, serialized by jsonBody, as the PATCH body with the base class's JSON media type.
 */
package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * PATCH请求，参数以json作为请求体
 */
public class PatchJsonBuilder extends OkHttpRequestBuilder<PatchJsonBuilder> {

    @Override
    public Request generateRequest() {
        return requestBuilder(url).patch(jsonBody()).build();
    }
}
