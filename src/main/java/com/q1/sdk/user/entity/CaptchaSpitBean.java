package com.q1.sdk.user.entity;

/**
 * A captcha send answer split into its status code and the tip to show.
 */
public class CaptchaSpitBean {
    private String statusCode;
    private String tipMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
