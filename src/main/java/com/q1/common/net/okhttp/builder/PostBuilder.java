/*
 * Sends params as a url-encoded form in a POST; null params give an empty form.
 */
package com.q1.common.net.okhttp.builder;

import okhttp3.Request;

/**
 * POST表单请求
 */
public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    @Override
    public Request generateRequest() {
        return requestBuilder(url).post(formBody()).build();
    }
}
