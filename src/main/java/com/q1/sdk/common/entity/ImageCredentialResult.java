/*
 * Holds the parsed answer of the image credential request. code and message give the outcome.
 * getResult() gives the temporary credentials together with the endpoint, region, bucket and
 * directory to upload to. There are no setters, so the values come only from parsing.
 */
package com.q1.sdk.common.entity;

/**
 * Answer of the image credential request: {"code":0,"message":"..","result":{temporary OSS
 * credentials and where to upload}}.
 */
public class ImageCredentialResult {
    private int code;
    private String message;
    private resultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public resultBean getResult() {
        return result;
    }

    public static class resultBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String region;
        private String bucket;
        /**
         * The place within the bucket that uploads go to.
         */
        private String directory;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getRegion() {
            return region;
        }

        public String getBucket() {
            return bucket;
        }

        public String getDirectory() {
            return directory;
        }
    }
}
