package com.q1.sdk.entity;

/**
 * Response of the image scan submit: code 0 is success.
 */
public class UploadEntity {
    private int code;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * The uploaded image's result, handed to Q1Callback.onUpLoadImageResult.
     */
    public static class ResultEntity {
    }
}
