/*
 * Contract for turning a raw response body string into a callback's result type.
 */
package com.q1.common.net.okhttp.parser;

/**
 * 把响应体字符串解析为回调需要的类型，在网络线程执行
 */
public interface ParserAdapter<T> {

    T parse(String body) throws Exception;
}
