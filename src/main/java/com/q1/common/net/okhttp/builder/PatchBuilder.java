/*
 * Sends params as a url-encoded form in a PATCH; null params give an empty form.
 */
package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * PATCH表单请求
 */
public class PatchBuilder extends OkHttpRequestBuilder<PatchBuilder> {

    @Override
    public Request generateRequest() {
        return requestBuilder(url).patch(formBody()).build();
    }
}
