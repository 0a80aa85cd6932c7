/*
 * Stand-in for the Douyin host SDK's authorization info, which the game hands to the SDK through
 * IDouYinAuthInfoDelegate.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public class DouYinAuthInfo {
    private final String accessToken;
    private final String openId;

    public DouYinAuthInfo(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
