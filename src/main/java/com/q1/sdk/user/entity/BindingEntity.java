/*
 * Whether a phone is bound to the account, and which number. When unset, bindMobile reads false
 * and mobile reads null.
 */
package com.q1.sdk.user.entity;

public class BindingEntity {
    private boolean bindMobile;
    private String mobile;

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
