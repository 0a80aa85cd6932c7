package com.q1.sdk.user.entity;

/**
 * The tip under a captcha field and its colour resource.
 */
public class CaptchaEngineBean {
    private CharSequence tipText;
    private int tipTextResColor;

    public CharSequence getTipText() {
        return tipText;
    }

    public void setTipText(CharSequence tipText) {
        this.tipText = tipText;
    }

    public int getTipTextResColor() {
        return tipTextResColor;
    }

    public void setTipTextResColor(int tipTextResColor) {
        this.tipTextResColor = tipTextResColor;
    }
}
