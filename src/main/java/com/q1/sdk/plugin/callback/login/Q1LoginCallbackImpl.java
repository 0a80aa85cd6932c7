/*
 * Routes login-related events to the single Q1InnerDefaultCallback instance rather than the
 * CallbackManager list, passing every argument through unchanged. It mirrors the channel version
 * method for method. The implementation the caller picks therefore decides which receiver gets the
 * login, auth, init, result and account-switch events.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class Q1LoginCallbackImpl implements IBaseLoginCallback {

  @Override
  public void onAuthCallback(AuthResult authResult) {
    Q1InnerDefaultCallback.getInstance().onAuthCallback(authResult);
  }

  @Override
  public void onChangPasswordLoginCallback(LoginResult loginResult) {
    Q1InnerDefaultCallback.getInstance().onChangPasswordLoginCallback(loginResult);
  }

  @Override
  public void onInit(int code, String msg) {
    Q1InnerDefaultCallback.getInstance().onInit(code, msg);
  }

  @Override
  public void onLoginCallback(LoginResult loginResult) {
    // Logs the result before forwarding; no other method here adds work.
    SDKLogUtils.i("Q1LoginCallbackImpl onLoginCallback() result = " + loginResult);
    Q1InnerDefaultCallback.getInstance().onLoginCallback(loginResult);
  }

  @Override
  public void onResult(int code, String msg) {
    Q1InnerDefaultCallback.getInstance().onResult(code, msg);
  }

  @Override
  public void onSwitchAccountCallback() {
    Q1InnerDefaultCallback.getInstance().onSwitchAccountCallback();
  }
}
