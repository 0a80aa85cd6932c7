package com.q1.sdk.user.ui.retrieveaccount;

/**
 * 流程来源枚举
 */
public enum RetrieveTypeEnum {
    /**
     * Held by ManagerStateHelper; the reset-captcha dialog stores RETRIEVE_FROM_CAPTCHA when
     * constructed.
     */
    PHONE_LOGIN_FROM_CAPTCHA,//手机号验证码登陆
    RETRIEVE_FROM_CAPTCHA,//找回密码从验证码
    RETRIEVE_FROM_LOCAL_SD,//找回密码从本地账户名
    RETRIEVE_FROM_LOCAL_HTTP,//找回密码
}
