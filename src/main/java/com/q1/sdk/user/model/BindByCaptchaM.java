/*
 * Empty BindByCaptchaC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.BindByCaptchaC;

/**
 * 绑定手机号
 */
public class BindByCaptchaM implements BindByCaptchaC.M {


    public BindByCaptchaM() {

    }

}
