package com.q1.sdk.user;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.QueryAccountByPhoneResultDialog;
import com.q1.sdk.user.ui.weight.CodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * Phone + SMS code. The captcha the stand-in sends to the phone is typed in; a wrong one comes
 * back to the game as the server's code; the right one lists the phone's two accounts and the one
 * picked logs in: onLoginCallback(0) with that account.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13800000001";

    @Test
    public void theSmsCodeListsThePhonesAccountsAndThePickedOneLogsIn() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 1, 1, 2);
        host.backend.account().addAccount("phoneowner1", "pw111111", PHONE);
        AccountBackend.Account second = host.backend.account().addAccount("phoneowner2", "pw222222", PHONE);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        CaptchaVerifyDialog captchaDialog = LoginTesting.askCaptcha(PHONE);
        String captcha = host.backend.account().lastCaptcha(PHONE);
        assertTrue(captcha != null);

        CodeInputView code = captchaDialog.findViewById(R.id.captcha_edit_text);
        code.setText(captcha.equals("000000") ? "111111" : "000000");
        GameHost.await("wrong captcha", () -> host.callback.has(
                "onLoginCallback(LoginResult{result=" + AccountBackend.WRONG_CAPTCHA));
        code.setText(captcha);
        QueryAccountByPhoneResultDialog list = LoginTesting.awaitDialog(QueryAccountByPhoneResultDialog.class);
        ListView listView = list.findViewById(R.id.listview);
        View row = listView.getAdapter().getView(1, null, listView);
        LoginTesting.tap(row.findViewById(R.id.tv_go_login_bc_ss02));

        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        assertTrue(host.callback.calls.toString(), host.callback.calls.toString().contains("userId='" + second.userId + "'"));
    }
}
