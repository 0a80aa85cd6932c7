/*
 * Empty BindByPasswordC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.BindByPasswordC;

/**
 * 绑定服务
 */
public class BindByPasswordM implements BindByPasswordC.M {


    public BindByPasswordM() {

    }

}
