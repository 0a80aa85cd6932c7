/*
 * Holds the answer to an image review status query: a code, a message and a nested result with the
 * image's id, address and review state. Only getters are declared, so the fields can be set only
 * when the object is built, for instance by reflection.
 */
package com.q1.sdk.entity;

/**
 * Response of the image review status query.
 */
public class ImageStatusEntity {
    private int code;
    private String msg;
    /**
     * A reference field that stays null unless it is filled, so getResult() can return null.
     */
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
        public static final int STATUS_REVIEWING = 0;
        public static final int STATUS_PASSED = 1;
        public static final int STATUS_REJECTED = 2;

        private String imageId;
        private String url;
        /**
         * STATUS_REVIEWING, STATUS_PASSED or STATUS_REJECTED.
         */
        private int status;

        public String getImageId() {
            return imageId;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }
}
