/*
 * Holds PwdUpdateEnum, which names the scenarios in which a password is updated.
 */
package com.q1.sdk.user.constants.enums;

public class UpgradeEnum {
    public enum PwdUpdateEnum {

        UPDATE_OLD_PASS,

        BIND_CHANGE_PASS,
        //忘记密码，验证码找回
        UPDATE_CAPTCHA_FIND_PASS;
    }
}
