/*
 * A mutable holder passed from screen to screen. Each screen sets only the fields it knows, and
 * the rest stay null, or 0 for captchaType, so readers must handle unset fields.
 */
package com.q1.sdk.user.entity;

import java.util.List;

/**
 * What one retrieve-account or password screen hands to the next.
 */
public class JumpBuilder {
    private String account;
    private String mobile;
    private String captcha;
    /**
     * Reads 0 when no screen has set it.
     */
    private int captchaType;
    private String userId;
    private String oldPass;
    /**
     * Uses the same element type as LoginEntity's accountList, so a login answer's list of
     * accounts can be handed on to the next screen as it is.
     */
    private List<RetrieveAccountEntity> accountList;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public List<RetrieveAccountEntity> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<RetrieveAccountEntity> accountList) {
        this.accountList = accountList;
    }
}
