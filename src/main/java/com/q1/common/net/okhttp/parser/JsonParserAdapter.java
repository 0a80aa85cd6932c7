/*
 * Parses a response body into the class given at construction, using the shared Gson in GsonUtils;
 * Gson errors propagate to the caller.
 */
package com.q1.common.net.okhttp.parser;

import com.q1.common.util.GsonUtils;

/**
 * 用Gson把json响应体解析为指定类
 */
public class JsonParserAdapter<T> implements ParserAdapter<T> {

    private final Class<T> clazz;

    public JsonParserAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String body) throws Exception {
        return GsonUtils.toBean(body, clazz);
    }
}
