/*
 * Shows that a new player registers through the account login dialog. After login(), typing an
 * unknown name and a password and tapping login creates the account on the backend with that
 * password, and the game's callback gets code 0 with the new user's id.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * The game's login() opens the account dialog (the scheme's first page); the player types
 * an account and a password and is registered and logged in: onLoginCallback(0) with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void aNewPlayerRegistersAndLogsInFromTheAccountDialog() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 2, 2);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        AccountLoginRegisterDialog dialog = LoginTesting.awaitDialog(AccountLoginRegisterDialog.class);
        ((AccountEditText) dialog.findViewById(R.id.edit_username)).setText("hero2024");
        ((PasswordEditText) dialog.findViewById(R.id.edit_password)).setText("secret88");
        LoginTesting.tap(dialog.findViewById(R.id.btn_login_bc_la02));

        // Waits for any login callback, then asserts the success code, so a refusal fails with the
        // recorded calls as the message instead of a timeout.
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback("));
        assertTrue(host.callback.calls.toString(), host.callback.has("onLoginCallback(LoginResult{result=0"));
        // The account exists on the backend only because the dialog registered it. Its userId must
        // appear somewhere in the callback text.
        AccountBackend.Account account = host.backend.account().account("hero2024");
        assertEquals("secret88", account.password);
        assertTrue(host.callback.calls.toString(), host.callback.calls.toString().contains(String.valueOf(account.userId)));
    }
}
