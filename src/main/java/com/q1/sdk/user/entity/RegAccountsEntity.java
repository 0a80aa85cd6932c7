package com.q1.sdk.user.entity;

/**
 * A registration suggestion: a free account name and a password.
 */
public class RegAccountsEntity {
    private String account;
    private String password;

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
}
