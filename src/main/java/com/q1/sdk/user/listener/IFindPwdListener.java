/*
 * Holds one no-argument hook, onCaptchaError, for a captcha failure.
 */
package com.q1.sdk.user.listener;

/**
 * 忘记密码接口回调整理
 */
public interface IFindPwdListener {

    void onCaptchaError();
}
