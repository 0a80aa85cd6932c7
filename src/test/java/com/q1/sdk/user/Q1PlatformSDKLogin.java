/*
 * Calls login() and blocks until the game callback has recorded any onLoginCallback.
 */
package com.q1.sdk.user;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;

final class Q1PlatformSDKLogin {
    static void login(GameHost host) {
        Q1PlatformSDK.login();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback"));
    }
}
