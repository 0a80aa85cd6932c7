/*
 * Mutable holder for one retrievable account: its id, name, password, login type and last login,
 * each stored and returned unchanged.
 */
package com.q1.sdk.user.entity;

/**
 * One account found for a phone, an id card or in the local history.
 */
public class RetrieveAccountEntity {
    /**
     * userID is a String, not a number, so it is null rather than 0 until set.
     */
    private String userID;
    private String userName;
    private String pwd;
    /**
     * loginType is a raw int code and defaults to 0 when unset.
     */
    private int loginType;
    /**
     * The last login's date and time are kept as two separate strings that this class never
     * parses, joins or checks.
     */
    private String lastLoginDate;
    private String lastLoginTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
