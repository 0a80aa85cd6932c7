/*
 * Holds the answer to a phone binding query: a code, a message, the binding flag and a masked
 * number. code has only a getter, so it keeps the value it was built with. Callers can overwrite
 * the other three.
 */
package com.q1.sdk.entity;

/**
 * Phone binding state of the logged-in account: isbindphone is -1 when bound, 0 when not.
 */
public class QueryPhoneModel {
    private int code;
    private String message;
    private int isbindphone;
    private String maskphone;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsbindphone() {
        return isbindphone;
    }

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public String getMaskphone() {
        return maskphone;
    }

    public void setMaskphone(String maskphone) {
        this.maskphone = maskphone;
    }
}
