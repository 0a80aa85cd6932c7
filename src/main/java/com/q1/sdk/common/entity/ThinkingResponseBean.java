package com.q1.sdk.common.entity;

/**
 * Answer of the analytics API: code 0 means the events were taken.
 */
public class ThinkingResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ThinkingResponseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
