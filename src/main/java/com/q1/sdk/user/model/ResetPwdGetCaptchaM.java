/*
 * Bare ResetPwdGetCaptchaC.M implementation: no fields, no methods, only an empty constructor.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.ResetPwdGetCaptchaC;

public class ResetPwdGetCaptchaM implements ResetPwdGetCaptchaC.M {
    public ResetPwdGetCaptchaM() {
    }
}
