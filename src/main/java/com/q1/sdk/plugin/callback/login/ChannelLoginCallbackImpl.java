/*
 * Forwards channel-SDK login events to the shared CallbackManager, which relays each one to every
 * registered listener. Arguments pass through unchanged, and only the login event logs first.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelLoginCallbackImpl implements IBaseLoginCallback {

  @Override
  public void onAuthCallback(AuthResult authResult) {
    // getInstance creates the manager on first use, so forwarding works before any listener
    // registers; the event then simply reaches no one.
    CallbackManager.getInstance().onAuthCallback(authResult);
  }

  @Override
  public void onChangPasswordLoginCallback(LoginResult loginResult) {
    CallbackManager.getInstance().onChangPasswordLoginCallback(loginResult);
  }

  @Override
  public void onInit(int code, String msg) {
    CallbackManager.getInstance().onInit(code, msg);
  }

  @Override
  public void onLoginCallback(LoginResult loginResult) {
    // The log line shows the result's toString value.
    SDKLogUtils.i("ChannelLoginCallbackImpl onLoginCallback(), result = " + loginResult);
    CallbackManager.getInstance().onLoginCallback(loginResult);
  }

  @Override
  public void onResult(int code, String msg) {
    CallbackManager.getInstance().onResult(code, msg);
  }

  @Override
  public void onSwitchAccountCallback() {
    CallbackManager.getInstance().onSwitchAccountCallback();
  }
}
