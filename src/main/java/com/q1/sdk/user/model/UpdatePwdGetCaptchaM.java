/*
 * Bare UpdatePwdGetCaptchaC.M implementation carrying no state and no methods.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.UpdatePwdGetCaptchaC;

public class UpdatePwdGetCaptchaM implements UpdatePwdGetCaptchaC.M {
    public UpdatePwdGetCaptchaM() {
    }
}
