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
        /**
         * The image's id, the one getImageReviewStatus asks about.
         */
        private String imageId;
        /**
         * Where the uploaded image is stored.
         */
        private String url;

        public String getImageId() {
            return imageId;
        }

        public String getUrl() {
            return url;
        }
    }
}
