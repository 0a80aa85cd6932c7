package com.q1.sdk.login.server.constants;

/**
 * What an email captcha is sent for (overseas builds).
 */
public enum EmailType {
    Login,
    Bind,
    Change_Bind_Before,
    Change_Bind,
    Un_Bind
}
