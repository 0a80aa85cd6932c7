/*
 * Empty model implementing AccountLoginRegisterC.M, with only a no-argument constructor.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.AccountLoginRegisterC;

public class AccountLoginRegisterM implements AccountLoginRegisterC.M {


    public AccountLoginRegisterM() {

    }

}
