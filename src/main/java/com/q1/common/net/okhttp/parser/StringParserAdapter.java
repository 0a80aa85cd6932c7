/*
 * Pass-through parser that hands the body string back unchanged.
 */
package com.q1.common.net.okhttp.parser;

/**
 * 不解析，原样返回响应体
 */
public class StringParserAdapter implements ParserAdapter<String> {

    @Override
    public String parse(String body) {
        return body;
    }
}
