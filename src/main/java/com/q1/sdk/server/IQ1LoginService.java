package com.q1.sdk.server;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

/**
 * Hands the user module's account results to the registered login callback.
 */
public interface IQ1LoginService {

    void registerLoginCallback(IBaseLoginCallback callback);

    void handleLoginResult(LoginResult loginResult);

    void handleChangPasswordLoginCallback(LoginResult loginResult);

    void handleSwitchAccountCallback();

    void handleAuthCallback(AuthResult authResult);
}
