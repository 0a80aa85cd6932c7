/*
 * Empty OldPassSettingPassC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.OldPassSettingPassC;

/**
 * 原密码理由进入设置密码
 */
public class OldPassSettingPassM implements OldPassSettingPassC.M {


    public OldPassSettingPassM() {

    }

}
