/*
 * Drives the visitor hint dialogs through UIManager once the GameHost reports init, pressing their
 * buttons by view id and reading the newest dialog from Robolectric. show and click idle the main
 * looper after acting, so work the window posted to the main thread has run before top reads the
 * latest dialog. The payment half counts messages on the LiveDataBus instead of looking at
 * windows.
 */
package com.q1.sdk.user.ui.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The visitor hint dialogs are the only ways to the upgrade and binding dialogs: upgrade and bind
 * open those dialogs for the same source, and "next time" does what the source's strategy says
 * (from the game: close every window; from a visitor payment: pay or cancel the payment).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorHintDialogTest {

    @Test
    public void upgradeBindingAndNextTimeBySource() {
        GameHost host = new GameHost().start();
        // No window is shown until the host's callback log holds onInit with code 0.
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Dialog hint = show(LoginUIWindow.VisitorLoginHintDialog, VisitorJumpEnum.PAGE_FROM_GAME);
        assertTrue(hint instanceof VisitorLoginHintDialog);

        click(hint, R.id.btn_visitor_upgrade_bc_tu03);
        assertTrue(top() instanceof VisitorUpgradeDialog);
        UIManager.getInstance().back();
        idle();
        // The hint must be showing again once the upgrade dialog is backed out of.
        assertTrue(hint.isShowing());

        click(hint, R.id.btn_binding_account_bc_tu02);
        assertTrue(top() instanceof BindingAccountDialog);
        UIManager.getInstance().back();
        idle();

        click(hint, R.id.tv_cancel_bc_tu04);
        assertFalse(hint.isShowing());
        // Next time from the game must leave the latest dialog closed as well as the hint.
        assertFalse(top().isShowing());

        // from a visitor payment
        AtomicInteger asked = new AtomicInteger();
        LiveDataBus.get().with(BusForeverConstant.Pay.doPayOrCancelPay).observeForever(o -> asked.incrementAndGet());
        // Reset after registering, because observeForever hands a value the bus already holds to
        // the new observer at once, and that value must not count.
        asked.set(0);

        Dialog free = show(LoginUIWindow.VisitorFreeHintDialog);
        assertTrue(free instanceof VisitorFreeHintDialog);
        click(free, R.id.tv_cancel_bc_tu04);
        // One cancel must send exactly one pay-or-cancel message.
        assertEquals(1, asked.get());
        assertFalse(free.isShowing());
    }

    private static Dialog show(Object window, Object... params) {
        UIManager.getInstance().show((com.q1.sdk.common.ui.manager.UIWindow) window, params);
        idle();
        return top();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs only tasks already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
