/*
 * Plays failed logins through the account dialog against the backend's account data, with
 * registration turned off so an unknown name is refused and not registered. Each refusal reaches
 * the game callback with the backend's code. The third wrong password brings up the sliding verify
 * dialog. Tapping the dialog's close button answers 1000, and a success code 0 is never seen.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.SlidingVerifyDialog;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.AccountBackend;

/**
 * Refusals, with registration off: an unknown account and a wrong password come back to the
 * game as onLoginCallback with the server's code; the third wrong password asks for the sliding
 * verify (100201458); closing the login dialog answers the game 1000 (cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginRulesTest {

    @Test
    public void refusalsReachTheGameAndCloseIsCancel() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 2, 2);
        // The settings are read, changed and written back before start(), so init already sees
        // registration off and the sliding verify on.
        Map<String, Object> settings = host.backend.settings();
        settings.put("isCustomerRegister", 0);
        settings.put("swipeVerify", 1);
        host.backend.setSettings(settings);
        host.backend.account().addAccount("oldhand", "rightpw1", null);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        AccountLoginRegisterDialog dialog = LoginTesting.awaitDialog(AccountLoginRegisterDialog.class);
        logIn(dialog, "nobody77", "whatever1");
        GameHost.await("unknown account", () -> host.callback.has(
                "onLoginCallback(LoginResult{result=" + AccountBackend.UNKNOWN_ACCOUNT));
        logIn(dialog, "oldhand", "wrongpw1");
        GameHost.await("wrong password", () -> host.callback.has(
                "onLoginCallback(LoginResult{result=" + AccountBackend.WRONG_PASSWORD));
        logIn(dialog, "oldhand", "wrongpw2");
        // has() would already be true after the first wrong password, so the second one is
        // confirmed by counting two such callbacks.
        GameHost.await("second wrong password", () -> host.callback.count(
                "onLoginCallback(LoginResult{result=" + AccountBackend.WRONG_PASSWORD) == 2);
        logIn(dialog, "oldhand", "wrongpw3");
        // Awaiting the dialog is enough before checking the callback, which is asserted right
        // after without a wait.
        LoginTesting.awaitDialog(SlidingVerifyDialog.class);
        assertTrue(host.callback.has("onLoginCallback(LoginResult{result=" + AccountBackend.SLIDING_VERIFY));

        // The close button is looked up in the first dialog's decor view by its resource name,
        // because that dialog stays open under the sliding verify dialog.
        LoginTesting.tap(dialog.getWindow().getDecorView().findViewById(ResUtils.getId("iv_login_close_bc_la98")));
        GameHost.await("cancel", () -> host.callback.has("onLoginCallback(LoginResult{result=1000"));
        assertTrue(!host.callback.has("onLoginCallback(LoginResult{result=0"));
    }

    /**
     * Reuses the same dialog for every try. setText replaces what the fields held before the login
     * button is tapped.
     */
    private static void logIn(AccountLoginRegisterDialog dialog, String account, String password) {
        ((AccountEditText) dialog.findViewById(R.id.edit_username)).setText(account);
        ((PasswordEditText) dialog.findViewById(R.id.edit_password)).setText(password);
        LoginTesting.tap(dialog.findViewById(R.id.btn_login_bc_la02));
    }
}
