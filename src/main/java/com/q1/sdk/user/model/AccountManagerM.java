/*
 * Empty AccountManagerC.M model with no state and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.AccountManagerC;

/**
 * 账号中心
 */
public class AccountManagerM implements AccountManagerC.M {


    public AccountManagerM() {

    }

}
