/*
 * Sets Q1_BANSHU before start, then opens a sandbox account for the user with G31 marked paid
 * before paying. The flow runs confirm dialog, order, SAND_BOX_NOTIFY, answer, with no pay page
 * opened. One notify request, carrying the game's order number, is checked along with result 0.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * In a review build (Q1_BANSHU) pay asks to confirm, orders, and notifies the sandbox url the
 * order answers; the order marked paid by the test answers 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxPayTest {

    @Test
    public void confirmedSandboxPayNotifiesAndAnswersPaid() {
        PayHost pay = new PayHost().meta("Q1_BANSHU", true).start().user(false, 2);
        // Marked before paying, so the status the flow reads already answers paid.
        pay.billing.sandboxAccount(PayHost.USER_ID).markPaid("G31");

        Q1PlatformSDK.pay(PayHost.params("G31", "6"));
        GameHost.await("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmAndCancelMvpDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button comes from the core module's resources, not this one's.
        confirm.findViewById(com.q1.sdk.core.R.id.btn_confirm).performClick();

        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=0"));
        // Exactly one notify request, with the game's order number as orderNo.
        assertEquals(1, pay.host.backend.requests(Router.Cmd.SAND_BOX_NOTIFY).size());
        assertEquals("G31", pay.host.backend.requests(Router.Cmd.SAND_BOX_NOTIFY).get(0).query("orderNo"));
    }
}
