/*
 * Runs two orders through the page chain, keeping the ActivityControllers so PayHost.back can
 * destroy the QR page and resume the pay page before its close button is pressed. The
 * GET_ORDER_STATUS count is noted before the confirm click to show that "paid" makes exactly one
 * more query. The second order replaces the status handler with a 500 reply to show that a failed
 * check still answers.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.PayBackend;
import standin.backend.Reply;

/**
 * pay(params) opens the pay page; confirming makes the order and opens the QR page. Left
 * unpaid, closing the QR page answers 1002; closing the pay page asks whether the player paid, and
 * "paid" checks the order again: still unpaid, the game gets 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void anUnpaidOrderClosedAnswersFailedThenCancelled() {
        PayHost pay = new PayHost().start().user(false, 2);

        Q1PlatformSDK.pay(PayHost.params("G30", "6"));
        ActivityController<CouponPayActivity> pageShown = pay.opened(CouponPayActivity.class);
        CouponPayActivity page = pageShown.get();
        page.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        ActivityController<CodePayActivity> qr = pay.opened(CodePayActivity.class);
        // The first recorded order carries the game's order number and money string as given.
        PayBackend.Order order = pay.billing.orders().get(0);
        assertEquals("G30", order.gameOrderNo);
        assertEquals("6", order.payNum);

        // Leaving the QR page with the order unpaid answers 1002.
        qr.get().onBackPressed();
        GameHost.await("failure", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=1002"));
        // The QR page goes away and the pay page is resumed, as after a real back press.
        PayHost.back(qr, pageShown);

        page.findViewById(R.id.iv_close).performClick();
        GameHost.await("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmAndCancelMvpDialog);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Counted before the click, so only the query made by "paid" is added.
        int queries = pay.host.backend.requests(com.q1.sdk.common.http.Router.Cmd.GET_ORDER_STATUS).size();
        asked.findViewById(com.q1.sdk.core.R.id.btn_confirm).performClick();
        GameHost.await("cancel", () -> pay.payments().size() == 2);
        assertTrue(pay.payments().toString(), pay.payments().get(1).contains("result=1001"));
        // "paid" queries the status once more; the order is still unpaid, so the answer is 1001.
        assertEquals(queries + 1, pay.host.backend.requests(com.q1.sdk.common.http.Router.Cmd.GET_ORDER_STATUS).size());
        assertTrue(page.isFinishing());

        // a final order check that fails still answers the game, with 1002
        Q1PlatformSDK.pay(PayHost.params("G31", "6"));
        ActivityController<CouponPayActivity> again = pay.opened(CouponPayActivity.class);
        again.get().findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        ActivityController<CodePayActivity> qrAgain = pay.opened(CodePayActivity.class);
        // Installed after the order is made, so only status checks from now on fail; the answer is
        // 1002, not 1001.
        pay.host.backend.handle(com.q1.sdk.common.http.Router.Cmd.GET_ORDER_STATUS, r -> Reply.status(500));
        qrAgain.get().onBackPressed();
        GameHost.await("failure", () -> pay.payments().size() == 3);
        assertTrue(pay.payments().toString(), pay.payments().get(2).contains("result=1002"));
    }
}
