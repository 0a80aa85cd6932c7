/*
 * Remembers the pending login choice. account and password only matter for the login types that
 * use them, and may be null for the others.
 */
package com.q1.sdk.user.entity;

/**
 * The login the player picked before agreeing to the privacy terms, carried out once they agree.
 */
public class LoginPageInfo {
    private LoginType loginType;
    private String account;
    private String password;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Nothing is checked here: any field may be null, including the login type.
     */
    public LoginPageInfo(LoginType loginType, String account, String password) {
        this.loginType = loginType;
        this.account = account;
        this.password = password;
    }

    /**
     * The login routes the screens tell apart. ACCOUNT, PHONE and QUICK each have a separate
     * OTHER_ counterpart.
     */
    public enum LoginType {
        ACCOUNT, PHONE, QUICK, WEIXIN, QQ, TAPTAP, DOU_YIN, VISITOR, SHANYAN_LOGIN, SHARE_ACCOUNT,
        RETRIEVE_ACCOUNT, RETRIEVE_PASSWORD, OTHER_ACCOUNT, OTHER_PHONE, OTHER_QUICK, NO_UI
    }
}
