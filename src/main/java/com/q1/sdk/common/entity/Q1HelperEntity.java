package com.q1.sdk.common.entity;

/**
 * Outcome of the last settings fetch, kept for the integration-check page: the code (0 fetched)
 * and message it ended with, and when (ms).
 */
public class Q1HelperEntity {
    private int code;
    private String message;
    private long time;

    public Q1HelperEntity(int code, String message, long time) {
        this.code = code;
        this.message = message;
        this.time = time;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
