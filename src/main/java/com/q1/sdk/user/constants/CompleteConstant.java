/*
 * Lists three completion pages (phone binding, password setup and AUTH), and their declaration
 * order fixes ordinals 0, 1 and 2.
 */
package com.q1.sdk.user.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 更改绑定手机, 绑定手机号, 设置密码提示页
 */

public enum CompleteConstant {
    /**
     * 绑定手机
     */
    BIND_PHONE,
    /**
     * 设置密码
     */
    SET_PWD,
    AUTH;

    public static ChangeQuickRedirect changeQuickRedirect;

}
