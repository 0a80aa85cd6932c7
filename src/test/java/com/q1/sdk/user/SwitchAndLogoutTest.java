/*
 * Login runs through the account dialog via logIn. logIn waits until the running count of
 * successful onLoginCallback entries reaches the number it is given, so each call passes the total
 * expected so far: 1, then 3 and 4, with the auto login supplying the 2nd. Backend counts of
 * REFRESH_TAKENS_3_1 tell an auto login apart from a dialog login, and the local AccountRepository
 * is read after logout to see what was kept. Order matters here: the session stored by the first
 * login is what the next login() refreshes, and expireSessions() makes the refresh after it end in
 * the dialog.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * Auto login, switching and logout: with a stored session the game's next login() refreshes it
 * (REFRESH_TAKENS_3_1) without a dialog, an expired one brings the login dialog back;
 * switchAccount() tells the game onSwitchAccountCallback and opens the login dialog for the other
 * account; logout(CLEAR_PWD) ends the session and keeps the account without its password.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAndLogoutTest {

    @Test
    public void autoLoginSwitchAndLogout() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 2, 2);
        // Two backend accounts; their userId values are later matched against the game callback
        // and the local account store.
        AccountBackend.Account first = host.backend.account().addAccount("firstone", "firstpw1", null);
        AccountBackend.Account second = host.backend.account().addAccount("secondone", "secondpw2", null);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        logIn(host, LoginTesting.awaitDialog(AccountLoginRegisterDialog.class), "firstone", "firstpw1", 1);

        Q1PlatformSDK.login();
        // A second success with no typing means the stored session was reused; exactly one refresh
        // request and no dialog confirm that it came through REFRESH_TAKENS_3_1.
        GameHost.await("auto login", () -> host.callback.count("onLoginCallback(LoginResult{result=0") == 2);
        assertEquals(1, host.backend.requests(Router.Cmd.REFRESH_TAKENS_3_1).size());
        assertTrue(LoginTesting.showing(AccountLoginRegisterDialog.class) == null);

        host.backend.account().expireSessions();
        Q1PlatformSDK.login();
        AccountLoginRegisterDialog dialog = LoginTesting.awaitDialog(AccountLoginRegisterDialog.class);
        // The expired session is still tried: the refresh count rises to 2 before the dialog is
        // used, and the login through it makes 3 successes.
        assertEquals(2, host.backend.requests(Router.Cmd.REFRESH_TAKENS_3_1).size());
        logIn(host, dialog, "firstone", "firstpw1", 3);

        Q1PlatformSDK.switchAccount();
        GameHost.await("onSwitchAccountCallback", () -> host.callback.has("onSwitchAccountCallback"));
        logIn(host, LoginTesting.awaitDialog(AccountLoginRegisterDialog.class), "secondone", "secondpw2", 4);
        // The last entry in the callback log must name the second account's userId, showing that
        // the switch landed on that account.
        assertTrue(host.callback.calls.get(host.callback.calls.size() - 1).contains("userId='" + second.userId + "'"));

        AccountRepository accounts = CacheFactory.obtainRepository(AccountRepository.class);
        // The stored password is not empty before logout, so the empty string read afterwards
        // comes from CLEAR_PWD.
        assertFalse(accounts.getAccountByUserId(String.valueOf(second.userId)).getPassword().isEmpty());
        Q1PlatformSDK.logout(LogoutType.CLEAR_PWD);
        AccountInfo.Account kept = accounts.getAccountByUserId(String.valueOf(second.userId));
        assertEquals("", kept.getPassword());
        // CLEAR_PWD drops the session token, yet the first account's entry stays in the store.
        assertFalse(CacheFactory.obtainRepository(LoginRepository.class).existToken());
        assertTrue(accounts.getAccountByUserId(String.valueOf(first.userId)) != null);
    }

    /**
     * Types the account and password into the dialog, taps login and blocks until the total count
     * of successful login callbacks equals successes.
     */
    private static void logIn(GameHost host, AccountLoginRegisterDialog dialog, String account, String password, int successes) {
        ((AccountEditText) dialog.findViewById(R.id.edit_username)).setText(account);
        ((PasswordEditText) dialog.findViewById(R.id.edit_password)).setText(password);
        LoginTesting.tap(dialog.findViewById(R.id.btn_login_bc_la02));
        GameHost.await("login " + account, () -> host.callback.count("onLoginCallback(LoginResult{result=0") == successes);
    }
}
