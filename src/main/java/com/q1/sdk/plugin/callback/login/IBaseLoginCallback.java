/*
 * Reports initialization and generic results as a code and message, logins as LoginResult,
 * authentication as AuthResult, and switching account as a bare signal.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;

/**
 * Account results of a user plugin.
 */
public interface IBaseLoginCallback {

    void onInit(int code, String msg);

    void onLoginCallback(LoginResult loginResult);

    void onChangPasswordLoginCallback(LoginResult loginResult);

    void onSwitchAccountCallback();

    void onAuthCallback(AuthResult authResult);

    void onResult(int code, String msg);
}
