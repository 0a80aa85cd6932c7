/*
 * Empty QueryAccountCaptchaC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.QueryAccountCaptchaC;

/**
 * 查询账号数据中 短信验证码
 */
public class QueryAccountCaptchaM implements QueryAccountCaptchaC.M {


    public QueryAccountCaptchaM() {

    }

}
