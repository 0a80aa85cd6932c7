/*
 * Routes login events from the SDK to the login callback stored in Q1LoginCallbackManager.
 * registerLoginCallback stores the callback there, and each handle method looks it up again
 * through getLoginCallback. An event reaches the callback only when the stored callback is a
 * Q1LoginCallbackImpl; otherwise the event is logged and dropped. So a callback of another
 * IBaseLoginCallback type is accepted at registration but never receives events, and the same
 * happens when nothing is stored.
 */
package com.q1.sdk.user.service.impl;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.callback.login.Q1LoginCallbackImpl;
import com.q1.sdk.server.IQ1LoginService;
import com.q1.sdk.user.callback.Q1LoginCallbackManager;

public class LoginServiceImpl implements IQ1LoginService {
    @Override
    public void registerLoginCallback(IBaseLoginCallback callback) {
        Q1LoginCallbackManager.getInstance().registerLoginCallback(callback);
    }

    /**
     * Narrows the stored callback to Q1LoginCallbackImpl. It returns null when nothing is stored,
     * since instanceof is false for null, and also when another IBaseLoginCallback type is stored,
     * so every caller must null-check the result.
     */
    private Q1LoginCallbackImpl getLoginCallback() {
        IBaseLoginCallback loginCallback = Q1LoginCallbackManager.getInstance().getLoginCallback();
        Q1LoginCallbackImpl callback = null;
        if (loginCallback instanceof Q1LoginCallbackImpl) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "LoginService getLoginCallback()," +
                    "IBaseLoginCallback instanceof Q1LoginCallbackManager is true 类型转化成功");
            callback = (Q1LoginCallbackImpl) loginCallback;
        }
        return callback;
    }

    @Override
    public void handleLoginResult(LoginResult loginResult) {
        Q1LoginCallbackImpl loginCallback = getLoginCallback();
        // A null here ends the call after a log line, so the result is lost rather than queued for
        // a callback registered later.
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,"LoginService handleLoginResult(), Q1LoginCallbackImpl is null");
            return;
        }
        // Only the plain login path logs the full result before dispatch; the other handlers
        // forward without logging their argument.
        Q1LogUtils.i(Q1Tag.Q1_LOGIN,"LoginService handleLoginResult() result = " + loginResult);
        loginCallback.onLoginCallback(loginResult);
    }

    @Override
    public void handleChangPasswordLoginCallback(LoginResult loginResult) {
        Q1LoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,"LoginService handleChangPasswordLoginCallback(), Q1LoginCallbackImpl is null");
            return;
        }
        loginCallback.onChangPasswordLoginCallback(loginResult);
    }

    @Override
    public void handleSwitchAccountCallback() {
        Q1LoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,"LoginService handleSwitchAccountCallback(), Q1LoginCallbackImpl is null");
            return;
        }
        loginCallback.onSwitchAccountCallback();
    }

    @Override
    public void handleAuthCallback(AuthResult authResult) {
        Q1LoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,"LoginService handleAuthCallback(), Q1LoginCallbackImpl is null");
            return;
        }
        loginCallback.onAuthCallback(authResult);
    }
}
