/*
 * Holds only the open id of a Douyin history account, carried inside LoginEntity.
 */
package com.q1.sdk.user.entity;

public class DouYinHistoryAccountInfo {
    private String sdkOpenId;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }
}
