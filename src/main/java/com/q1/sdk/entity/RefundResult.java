/*
 * Reports how the refund page ended. Which fields matter depends on type, and the others keep
 * their defaults of 0 or null, so readers should branch on getType() first. toString prints all
 * four fields for logs.
 */
package com.q1.sdk.entity;

/**
 * Result of the refund page: type 0 refunded, 1 failed (code and message set), 2 page left
 * (info set).
 */
public class RefundResult {
    private int type;
    private int code;
    private String message;
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "RefundResult{type=" + type + ", code=" + code + ", message='" + message + "', info='" + info + "'}";
    }
}
