package com.q1.sdk.user;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.PhoneLoginDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** What the account tests share: the settings a game's login scheme gives, and the shown dialog. */
final class LoginTesting {
    private LoginTesting() {
    }

    /** The backend's login settings: the ways allowed (1 phone, 2 account, 3 one-key, 4 WeChat, 5 QQ, 6 TapTap, 8 Douyin), the first page, visitors, registration. */
    static void loginSettings(GameHost host, int mainPage, Integer... ways) {
        Map<String, Object> settings = host.backend.settings();
        settings.put("loginLogic", Arrays.asList(ways));
        settings.put("loginMainPage", mainPage);
        settings.put("isVisitorLogin", 1);
        settings.put("isCustomerRegister", 1);
        settings.put("isPrivacyPolicy", 0);
        settings.put("policyAgreementStatus", 0);
        settings.put("loginPageCanBeClose", 1);
        settings.put("realName", 0);
        settings.put("extKeys", "{\"setPasswordHint\":\"1\"}");
        host.backend.setSettings(settings);
    }

    /** Waits for a dialog of that type to show and returns the newest one showing. */
    static <T extends Dialog> T awaitDialog(Class<T> type) {
        GameHost.await(type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }

    static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The player types the phone into the login dialog's phone page and asks for the SMS code. */
    static CaptchaVerifyDialog askCaptcha(String phone) {
        PhoneLoginDialog phoneDialog = awaitDialog(PhoneLoginDialog.class);
        ((LineEditText) phoneDialog.findViewById(R.id.edit_phone_number)).setText(phone);
        tap(phoneDialog.findViewById(R.id.btn_login_bc_lp02));
        return awaitDialog(CaptchaVerifyDialog.class);
    }

    /** A tap, past the SDK's double-tap guard. */
    static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }
}
