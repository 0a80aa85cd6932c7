package com.q1.sdk.entity;

/**
 * Response of the image review status query.
 */
public class ImageStatusEntity {
    private int code;
    private String msg;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * The image's review state.
     */
    public static class ResultEntity {
    }
}
