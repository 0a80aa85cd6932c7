/*
 * Empty OldPassBindPhoneC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.OldPassBindPhoneC;

/**
 * 原密码进入绑定手机
 */
public class OldPassBindPhoneM implements OldPassBindPhoneC.M {


    public OldPassBindPhoneM() {

    }

}
