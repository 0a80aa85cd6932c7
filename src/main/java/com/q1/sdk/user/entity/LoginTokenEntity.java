/*
 * Only the access and refresh token pair, the same two fields that LoginEntity and
 * AccountInfo.Account carry.
 */
package com.q1.sdk.user.entity;

public class LoginTokenEntity {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
