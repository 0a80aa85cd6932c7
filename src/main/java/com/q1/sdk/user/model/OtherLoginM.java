/*
 * Empty OtherLoginC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.OtherLoginC;

/**
 * 用户信息派发页面
 */
public class OtherLoginM implements OtherLoginC.M {


    public OtherLoginM() {

    }

}
