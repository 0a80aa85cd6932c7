/*
 * Carries an account name and password, the randomAccount flag and a LoginEntity together as one
 * mutable holder; each field stays null or false until its setter is called, and no setter checks
 * its value.
 */
package com.q1.sdk.user.entity;

public class RandomRegisterEntity {
    private String account;
    private String pass;
    private boolean randomAccount;
    private LoginEntity loginEntity;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public boolean isRandomAccount() {
        return randomAccount;
    }

    public void setRandomAccount(boolean randomAccount) {
        this.randomAccount = randomAccount;
    }

    public LoginEntity getLoginEntity() {
        return loginEntity;
    }

    public void setLoginEntity(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }
}
