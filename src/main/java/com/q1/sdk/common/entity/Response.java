/*
 * Generic envelope of a backend answer, where T is the type of result. A caller checks the status
 * field its endpoint sends, errorCode or code; the field that is not sent keeps its default 0.
 */
package com.q1.sdk.common.entity;

/**
 * Envelope of the backend's answers: {"succeed":true,"errorCode":0,"message":"OK","result":{...},
 * "data":"..."}. A few endpoints answer with "code" instead of "errorCode".
 */
public class Response<T> {
    private boolean succeed;
    private int errorCode;
    private int code;
    private String message;
    private T result;
    private String data;

    public boolean isSucceed() {
        return succeed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints every field, including result, for logs.
        return "Response{succeed=" + succeed + ", errorCode=" + errorCode + ", code=" + code
                + ", message='" + message + "', result=" + result + ", data='" + data + "'}";
    }
}
