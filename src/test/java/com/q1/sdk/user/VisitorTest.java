package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.q1.sdk.user.ui.visitor.VisitorLoginHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorUpgradeDialog;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * A guest logs in (GUEST_LOGIN; the SDK's upgrade hint, put off, lets the login through) and is
 * a visitor; the game's visitorUpgrade() opens the hint,
 * the player upgrades with an account and a password (the guest account gets them) and the game
 * hears onUpdateTokenCallback; the player is then no visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {

    @Test
    public void aGuestUpgradesToAnAccount() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 5, 2);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        OtherLoginDialog dialog = LoginTesting.awaitDialog(OtherLoginDialog.class);
        LoginTesting.tap(dialog.findViewById(R.id.ly_guest_login_bc_lo05));
        VisitorLoginHintDialog afterLogin = LoginTesting.awaitDialog(VisitorLoginHintDialog.class);
        LoginTesting.tap(afterLogin.findViewById(R.id.tv_cancel_bc_tu04));
        GameHost.await("guest login", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        assertTrue(Q1PlatformSDK.isVisitor());

        Q1PlatformSDK.visitorUpgrade();
        VisitorLoginHintDialog hint = LoginTesting.awaitDialog(VisitorLoginHintDialog.class);
        LoginTesting.tap(hint.findViewById(R.id.btn_visitor_upgrade_bc_tu03));
        VisitorUpgradeDialog upgrade = LoginTesting.awaitDialog(VisitorUpgradeDialog.class);
        LoginTesting.tap(upgrade.findViewById(R.id.ll_personality_upgrade));
        ((LineEditText) upgrade.findViewById(R.id.edit_username)).setText("guest2hero");
        ((PasswordEditText) upgrade.findViewById(R.id.edit_password)).setText("upgrade99");
        LoginTesting.tap(upgrade.findViewById(R.id.btn_confirm_bc_ur04));

        GameHost.await("onUpdateTokenCallback", () -> host.callback.has("onUpdateTokenCallback(0)"));
        AccountBackend.Account account = host.backend.account().account("guest2hero");
        assertFalse(account.visitor);
        assertEquals("upgrade99", account.password);
        assertFalse(Q1PlatformSDK.isVisitor());
    }
}
