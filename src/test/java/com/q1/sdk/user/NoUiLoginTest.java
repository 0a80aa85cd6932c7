package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.RegisterSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The login's no-UI route: on a first login with account login first and random passwords filled
 * (fillRandomPassword 2), login() takes the recommended account and registers it
 * (ACCOUNT_RECOMMEND, REG_LOGIN) without showing a dialog; the game hears once.
 */
@RunWith(RobolectricTestRunner.class)
public class NoUiLoginTest {

    @Test
    public void aFirstLoginRegistersTheRecommendedAccountWithoutADialog() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 2, 2);
        Map<String, Object> settings = host.backend.settings();
        settings.put("fillRandomPassword", 2);
        host.backend.setSettings(settings);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        assertEquals(1, host.backend.requests(Router.Cmd.ACCOUNT_RECOMMEND).size());
        assertEquals(1, host.backend.requests(Router.Cmd.REG_LOGIN).size());
        assertTrue(LoginTesting.showing(AccountLoginRegisterDialog.class) == null);
        // the registered account's card (saved as a screenshot) goes with the chain's end: one answer
        long end = System.currentTimeMillis() + 1000;
        GameHost.await("a while", () -> System.currentTimeMillis() >= end);
        assertNull(LoginTesting.showing(RegisterSuccessDialog.class));
        assertEquals(1, host.callback.count("onLoginCallback"));
    }
}
