/*
 * A single Robolectric test drives a phone login through the LoginTesting helpers and the
 * in-process backend. It reads the captcha the backend last issued for the phone and types it in,
 * then fills and commits the set-password dialog that follows. Backend requests and game callbacks
 * are then counted, so a repeated request or a doubled callback fails as surely as a missing one.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.pwd.SettingPassDialog;
import com.q1.sdk.user.ui.weight.CodeInputView;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A new phone's account gets the set-password hint in the login chain; the password the
 * player sets is saved and the login goes on to the game's onLoginCallback, once, with no window
 * left.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordInLoginTest {
    private static final String PHONE = "13800000002";

    @Test
    public void aPasswordSetInTheLoginChainGoesOnToTheLoginCallback() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 1, 1, 2);
        Map<String, Object> settings = host.backend.settings();
        // extKeys is held as JSON text inside the settings map, not as a nested map.
        settings.put("extKeys", "{\"setPasswordHint\":\"0\"}");
        host.backend.setSettings(settings);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        CaptchaVerifyDialog captchaDialog = LoginTesting.askCaptcha(PHONE);
        ((CodeInputView) captchaDialog.findViewById(R.id.captcha_edit_text)).setText(host.backend.account().lastCaptcha(PHONE));
        SettingPassDialog setPassword = LoginTesting.awaitDialog(SettingPassDialog.class);
        ((PasswordEditText) setPassword.findViewById(R.id.edit_pass)).setText("newpass123");
        LoginTesting.tap(setPassword.findViewById(R.id.btn_commit_bc_sp02));

        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        // Exactly one CHANGE_PWD request and one onLoginCallback show that the password was saved
        // once and that the login chain resumed a single time.
        assertEquals(1, host.backend.requests(Router.Cmd.CHANGE_PWD).size());
        assertEquals(1, host.callback.count("onLoginCallback"));
        // The set-password dialog must be closed once the chain goes on.
        assertNull(LoginTesting.showing(SettingPassDialog.class));
    }
}
