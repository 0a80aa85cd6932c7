/*
 * A single test drives both third-party routes from the other-ways dialog. For QQ, it installs a
 * package under the QQ app's name, waits until Tencent.calls records a login with the app id from
 * metadata, and sends the reply back through Q1PlatformSDK.onActivityResult as the game would. For
 * TapTap, TapTapLogin.authorizedToken is set before the tap, so that login answers with the token.
 * Each route is checked by the single backend command it should send and by the running count of
 * successful login callbacks.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapLogin;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The other-ways dialog logs in through QQ (the QQ app answers the game's onActivityResult
 * with the player's open id: OPEN_USER_LOGIN) and, after logout, through TapTap (the player grants
 * the login: OPEN_TAP_LOGIN); each answers onLoginCallback(0) with the third party's account.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void qqAndTapTapLogInFromTheOtherWaysDialog() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 5, 2, 5, 6);
        // The QQ app id and the TapTap client values come from manifest metadata, which is set
        // before start() so that init can read them.
        host.metaData().putString("Q1_QQ_APPID", "1101");
        host.metaData().putString("Q1_TAP_CLIENT_ID", "tap-client");
        host.metaData().putString("Q1_TAP_CLIENT_TOKEN", "tap-token");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // An installed package named com.tencent.mobileqq is what the QQ path sees as the QQ app.
        shadowOf(host.app.getPackageManager()).installPackage(qq);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        OtherLoginDialog dialog = LoginTesting.awaitDialog(OtherLoginDialog.class);
        LoginTesting.tap(dialog.findViewById(R.id.iv_qq_login_bc_lo07));
        // The recorded call must carry 1101, the same app id put in metadata.
        GameHost.await("QQ asked", () -> Tencent.calls.toString().contains("login 1101"));
        Intent answer = new Intent();
        answer.putExtra("openid", "qq-open-1");
        answer.putExtra("access_token", "qq-token-1");
        // REQUEST_LOGIN with RESULT_OK and the openid and access_token extras forms the reply; it
        // goes in through the SDK's public onActivityResult, as a game forwards it.
        Q1PlatformSDK.onActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, answer);
        GameHost.await("QQ login", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        assertTrue(host.backend.requests(com.q1.sdk.common.http.Router.Cmd.OPEN_USER_LOGIN).size() == 1);

        // After logout, login() is expected to show the other-ways dialog again.
        Q1PlatformSDK.logout();
        TapTapLogin.authorizedToken = new AccessToken("tap-kid-1", "tap-mac-1");
        Q1PlatformSDK.login();
        dialog = LoginTesting.awaitDialog(OtherLoginDialog.class);
        LoginTesting.tap(dialog.findViewById(R.id.iv_tap_login_bc_lo09));
        // QQ already gave one success, so TapTap's success makes the count 2.
        GameHost.await("TapTap login", () -> host.callback.count("onLoginCallback(LoginResult{result=0") == 2);
        assertTrue(host.backend.requests(com.q1.sdk.common.http.Router.Cmd.OPEN_TAP_LOGIN).size() == 1);
    }
}
