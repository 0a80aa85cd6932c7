/*
 * Walks the account-retrieval flow from the way-choice dialog, starting with Player.started(). The
 * phone route opens the captcha query, and the test reads the SMS code the backend recorded for
 * the phone. A wrong code leaves a tip and no result dialog. The right code lists the phone's
 * single account, whose row logs in as finder01. The backend then moves that account to another
 * phone, and tapping the same row again leads to AccountLoginRegisterDialog. shown waits for each
 * dialog before its views are used.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountResultDialog;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveAccountWayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player who forgot the account name finds it by the phone's SMS code (from the login
 * screen's "forgot account"): a wrong code is refused, the right one lists the phone's accounts and
 * the player logs in with one.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveAccountTest {

    private static Dialog shown(Class<? extends Dialog> type) {
        GameHost.await(type.getSimpleName(), () -> AntiAddictionTest.shown(type));
        return AntiAddictionTest.showing(type);
    }

    @Test
    public void thePhonesAccountIsFoundAndLoggedIn() throws InterruptedException {
        GameHost host = Player.started();
        host.backend.account().addAccount("finder01", "oldpass1", "13800000003");

        // Opens the way-choice dialog directly through UIManager rather than from the login
        // screen.
        UIManager.getInstance().show(LoginUIWindow.RetrieveAccountWayDialog, 0);
        shown(RetrieveAccountWayDialog.class).findViewById(R.id.btn_retrieve_account_phone_bc_sf02).performClick();
        Dialog query = shown(QueryAccountCaptchaDialog.class);
        ((LineEditText) query.findViewById(R.id.edit_phone)).setText("13800000003");
        View captchaView = query.findViewById(R.id.captcha_edit_text);
        captchaView.findViewById(R.id.btn_request_code).performClick();
        // The code only exists once the backend has recorded it for the phone, so the test waits
        // for that before reading it.
        GameHost.await("captcha sent", () -> host.backend.account().lastCaptcha("13800000003") != null);
        String captcha = host.backend.account().lastCaptcha("13800000003");

        LineEditText code = captchaView.findViewById(R.id.edit_code);
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        code.setText(captcha.equals("000000") ? "111111" : "000000");
        query.findViewById(R.id.btn_query_account_bc_ff03).performClick();
        TextView tip = query.findViewById(R.id.tv_tip);
        // Any non-empty tip counts as the refusal; its wording is not checked.
        GameHost.await("refusal", () -> tip.getText().length() > 0);
        assertFalse(AntiAddictionTest.shown(QueryAccountResultDialog.class));

        Thread.sleep(600); // a second tap within half a second is ignored
        code.setText(captcha);
        query.findViewById(R.id.btn_query_account_bc_ff03).performClick();
        Dialog result = shown(QueryAccountResultDialog.class);
        ListView list = result.findViewById(R.id.listview);
        // Only one account was added under this phone, so the list must hold exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_go_login_bc_ss02).performClick();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback"));
        // The stored user is the listed account, so the row's login used that account.
        assertEquals("finder01", CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName());

        // a listed account the backend no longer knows under this phone leads to registering it
        host.backend.account().account("finder01").mobile = "13800000009";
        Thread.sleep(600);
        // Taps the row view built from the earlier list again, after the 600 ms pause past the tap
        // guard.
        row.findViewById(R.id.tv_go_login_bc_ss02).performClick();
        // shown waits for the register dialog, so the test fails if it never opens.
        shown(AccountLoginRegisterDialog.class);
    }
}
