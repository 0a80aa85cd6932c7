/*
 * Bundles a login outcome code, a message and the account for the game. toString prints userInfo
 * through UserInfo.toString, which leaves out the session token.
 */
package com.q1.sdk.entity;

/**
 * Login result for the game: 0 is success, 1000 cancelled, any other value an error code.
 */
public class LoginResult {
    private int result;
    private String message;
    private UserInfo userInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // A null message or userInfo prints as the text null, because string concatenation
        // converts null that way.
        return "LoginResult{result=" + result + ", message='" + message + "', userInfo=" + userInfo + "}";
    }
}
