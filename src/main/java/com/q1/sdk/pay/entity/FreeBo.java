package com.q1.sdk.pay.entity;

import java.io.Serializable;

/**
 * A payment result on its way to the game: the local code (0 paid, 1001 cancelled, 1002 failed),
 * the server's code and the message; dispatched at most once.
 */
public class FreeBo implements Serializable {
    private int localCode;
    private int code;
    private String message;
    private boolean hasDispatch;

    public FreeBo() {
    }

    public FreeBo(int localCode, int code, String message) {
        this.localCode = localCode;
        this.code = code;
        this.message = message;
    }

    public int getLocalCode() {
        return localCode;
    }

    public void setLocalCode(int localCode) {
        this.localCode = localCode;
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

    public boolean isHasDispatch() {
        return hasDispatch;
    }

    public void setHasDispatch(boolean hasDispatch) {
        this.hasDispatch = hasDispatch;
    }
}
