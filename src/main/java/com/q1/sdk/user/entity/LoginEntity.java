/*
 * Holds the fields a login answer can contain. Different routes fill different subsets, and any
 * field missing from an answer stays null. The access and refresh token pair is the same pair that
 * LoginTokenEntity and AccountInfo.Account hold.
 */
package com.q1.sdk.user.entity;

import java.util.List;

/**
 * The login endpoints' answer: the session tokens and, by route, the phone's accounts or the Douyin history account.
 */
public class LoginEntity {
    private String accessToken;
    private String refreshToken;
    private String mobile;
    private String realName;
    /**
     * openId and openAccessToken are a second identity and token, kept separate from accessToken
     * and refreshToken.
     */
    private String openId;
    private String openAccessToken;
    /**
     * The same list type that JumpBuilder carries between screens.
     */
    private List<RetrieveAccountEntity> accountList;
    /**
     * Null unless the answer carries a Douyin history account.
     */
    private DouYinHistoryAccountInfo douYinHistoryAccountInfo;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenAccessToken() {
        return openAccessToken;
    }

    public void setOpenAccessToken(String openAccessToken) {
        this.openAccessToken = openAccessToken;
    }

    public List<RetrieveAccountEntity> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<RetrieveAccountEntity> accountList) {
        this.accountList = accountList;
    }

    public DouYinHistoryAccountInfo getDouYinHistoryAccountInfo() {
        return douYinHistoryAccountInfo;
    }

    public void setDouYinHistoryAccountInfo(DouYinHistoryAccountInfo douYinHistoryAccountInfo) {
        this.douYinHistoryAccountInfo = douYinHistoryAccountInfo;
    }
}
