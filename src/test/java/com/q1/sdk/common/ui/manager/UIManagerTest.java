package com.q1.sdk.common.ui.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * UIManager keeps the SDK's windows as a stack: a new window hides the one under it (a small
 * prompt sits over it instead), back() closes the top one and shows the one under it again,
 * hideAll() hides every window without closing it, release(key) closes that window wherever it
 * is, and a window that closes itself leaves the stack.
 */
@RunWith(RobolectricTestRunner.class)
public class UIManagerTest {
    private final UIManager ui = UIManager.getInstance();

    @Test
    public void backHideAllAndReleaseKeepTheStack() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Dialog policy = show(CommonUIWindow.PrivacyPolicyDialog, (Object) null);
        Dialog channel = show(CommonUIWindow.ChannelPrivacyPolicyDialog, (Object) null);
        assertFalse(policy.isShowing());
        assertTrue(channel.isShowing());

        // back: the top one closes, the one under it comes back
        ui.back();
        assertFalse(channel.isShowing());
        assertTrue(policy.isShowing());

        // a small prompt sits over the window; hideAll hides both, release shows the one under again
        Dialog setting = show(CommonUIWindow.SettingPermissionDialog, PermissionUseCase.TYPE_CAMERA);
        assertTrue(policy.isShowing());
        ui.hideAll();
        assertFalse(policy.isShowing());
        assertFalse(setting.isShowing());
        ui.release(CommonUIWindow.SettingPermissionDialog);
        assertTrue(policy.isShowing());

        // release of a window under the top one closes it and leaves the top one alone
        channel = show(CommonUIWindow.ChannelPrivacyPolicyDialog, (Object) null);
        ui.release(CommonUIWindow.PrivacyPolicyDialog);
        assertTrue(channel.isShowing());
        ui.back();
        assertFalse(channel.isShowing());
        assertFalse(policy.isShowing());

        // showing a key again replaces its window; a window that closes itself leaves the stack
        policy = show(CommonUIWindow.PrivacyPolicyDialog, (Object) null);
        Dialog again = show(CommonUIWindow.PrivacyPolicyDialog, (Object) null);
        assertNotSame(policy, again);
        assertFalse(policy.isShowing());
        channel = show(CommonUIWindow.ChannelPrivacyPolicyDialog, (Object) null);
        channel.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isShowing());
        ui.back();
        assertFalse(again.isShowing());
        assertFalse(policy.isShowing());
    }

    private Dialog show(UIWindow window, Object... params) {
        Dialog before = ShadowDialog.getLatestDialog();
        ui.show(window, params);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(window + " shown", before, shown);
        assertTrue(shown.isShowing());
        return shown;
    }
}
