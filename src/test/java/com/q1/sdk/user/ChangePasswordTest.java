/*
 * Drives the password change end to end for a logged-in player. A wrong old password keeps the
 * player on the first dialog with a tip. The right one opens the new-password dialog, whose commit
 * updates the backend account and fires onChangPasswordLoginCallback. A second round makes the
 * backend answer every change with 401. Request counts then show two change requests and one token
 * refresh, and the refusal reaches the player as a toast. Every step waits through shown before
 * touching a dialog's views.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.pwd.OldPassSettingPassDialog;
import com.q1.sdk.user.ui.pwd.OldPasswordDialog;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountBackend;
import standin.backend.Reply;

/**
 * The game opens the password change; a wrong old password is refused with the backend's
 * message, the right one leads to the new password, and the player is logged in again with it
 * (onChangPasswordLoginCallback).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static Dialog shown(Class<? extends Dialog> type) {
        // Blocks until a dialog of this type is showing, then returns it, so a view lookup never
        // runs against a dialog that has not opened yet.
        GameHost.await(type.getSimpleName(), () -> AntiAddictionTest.shown(type));
        return AntiAddictionTest.showing(type);
    }

    @Test
    public void thePlayerChangesThePassword() throws InterruptedException {
        GameHost host = Player.loggedIn();
        String userId = CacheFactory.obtainRepository(UserRepository.class).getUserId();
        // The same account object is checked after the commit, so its password field must reflect
        // what the backend stored.
        AccountBackend.Account account = host.backend.account().accountById(userId);
        String old = account.password;

        Q1PlatformSDK.showChangeAccountPassword();
        Dialog dialog = shown(OldPasswordDialog.class);
        ((PasswordEditText) dialog.findViewById(R.id.edit_pass)).setText("not-" + old);
        dialog.findViewById(R.id.btn_confirm_bc_up02).performClick();
        TextView tip = dialog.findViewById(R.id.tv_tip);
        // The refusal is seen only as the tip text on the open dialog, so the test waits on that
        // text rather than on a callback.
        GameHost.await("refusal", () -> "原密码错误".contentEquals(tip.getText()));
        // After a refusal the new-password dialog must not have opened.
        assertFalse(AntiAddictionTest.shown(OldPassSettingPassDialog.class));

        Thread.sleep(600); // a second tap within half a second is ignored
        ((PasswordEditText) dialog.findViewById(R.id.edit_pass)).setText(old);
        dialog.findViewById(R.id.btn_confirm_bc_up02).performClick();
        Dialog next = shown(OldPassSettingPassDialog.class);
        ((PasswordEditText) next.findViewById(R.id.edit_pass)).setText("newpass123");
        next.findViewById(R.id.btn_commit_bc_st02).performClick();
        GameHost.await("onChangPasswordLoginCallback", () -> host.callback.has("onChangPasswordLoginCallback"));
        // The backend account now holds the typed new password, so the commit reached the backend
        // with that value.
        assertEquals("newpass123", account.password);

        // a change refused again after the session refresh reaches the player, with no further refresh
        host.backend.handle(Router.Cmd.UPDATE_OLD_PWD, r -> new Reply(401, "text/plain; charset=utf-8", "会话已失效"));
        // Earlier steps already sent change requests, so both counts are taken as baselines and
        // the asserts compare against them.
        int changes = host.backend.requests(Router.Cmd.UPDATE_OLD_PWD).size();
        int refreshes = host.backend.requests(Router.Cmd.REFRESH_TAKENS_3_1).size();
        Thread.sleep(600);
        Q1PlatformSDK.showChangeAccountPassword();
        dialog = shown(OldPasswordDialog.class);
        ((PasswordEditText) dialog.findViewById(R.id.edit_pass)).setText("newpass123");
        dialog.findViewById(R.id.btn_confirm_bc_up02).performClick();
        next = shown(OldPassSettingPassDialog.class);
        ((PasswordEditText) next.findViewById(R.id.edit_pass)).setText("newpass456");
        next.findViewById(R.id.btn_commit_bc_st02).performClick();
        GameHost.await("refusal toast", () -> "会话已失效".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting 1.5 seconds gives any extra retry or refresh time to appear in the request
        // counts before they are read.
        long end = System.currentTimeMillis() + 1500;
        GameHost.await("a while", () -> System.currentTimeMillis() >= end);
        // The original change plus one retry makes two change requests, against one refresh; a
        // second refresh would raise the refresh count to baseline plus two.
        assertEquals(changes + 2, host.backend.requests(Router.Cmd.UPDATE_OLD_PWD).size());
        assertEquals(refreshes + 1, host.backend.requests(Router.Cmd.REFRESH_TAKENS_3_1).size());
    }
}
