package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * With one-key login the scheme's first page and a number on the SIM, login() opens the
 * operator's auth page; closing it is a cancel (1000); on the next login() the one-key button logs
 * in the phone's account (PHONE_QUICKLY_LOGIN, a new phone registers).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private static final String PHONE = "13900000002";

    @Test
    public void theOneKeyPageLogsInThePhonesAccount() {
        OneKeyLoginManager.phoneToken = "operator-token-1";
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 3, 1, 2, 3);
        host.backend.account().oneKeyPhone("operator-token-1", PHONE);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        GameHost.await("number prefetched", () -> OneKeyLoginManager.calls.contains("getPhoneInfo"));

        Q1PlatformSDK.login();
        GameHost.await("auth page", () -> OneKeyLoginManager.getInstance().isAuthPageOpen());
        OneKeyLoginManager.getInstance().clickClose();
        GameHost.await("cancel", () -> host.callback.has("onLoginCallback(LoginResult{result=1000"));

        Q1PlatformSDK.login();
        GameHost.await("auth page again", () -> OneKeyLoginManager.getInstance().isAuthPageOpen());
        OneKeyLoginManager.getInstance().clickLogin();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        AccountBackend.Account account = host.backend.account().account(PHONE);
        assertEquals(PHONE, account.mobile);
        assertTrue(host.callback.calls.toString(), host.callback.calls.toString().contains("userId='" + account.userId + "'"));
        assertTrue(!OneKeyLoginManager.getInstance().isAuthPageOpen());
    }
}
