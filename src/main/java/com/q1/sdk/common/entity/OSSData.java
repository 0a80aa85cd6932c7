/*
 * Mutable holder for one video upload, filled field by field through its setters. The access key
 * pair and security token are the temporary credentials. Endpoint, region and bucketName say where
 * the upload goes, and uploadObjectKey names the object. A field that is never set stays null, so
 * readers must check the fields they need.
 */
package com.q1.sdk.common.entity;

/**
 * Temporary OSS credentials and the object key a video is uploaded under.
 */
public class OSSData {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String region;
    private String bucketName;
    private String uploadObjectKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getUploadObjectKey() {
        return uploadObjectKey;
    }

    public void setUploadObjectKey(String uploadObjectKey) {
        this.uploadObjectKey = uploadObjectKey;
    }
}
