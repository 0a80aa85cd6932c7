package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The QR page polls the order status; once the test's own call marks the order paid, the page
 * shows "back to game", counts down, closes, and the game gets 0 (the pay page closes too).
 */
@RunWith(RobolectricTestRunner.class)
public class PaidByPollingTest {

    @Test
    public void theOrderMarkedPaidIsSeenByPollingAndAnswersZero() {
        PayHost pay = new PayHost().start().user(false, 2);

        Q1PlatformSDK.pay(PayHost.params("G32", "6"));
        CouponPayActivity page = pay.opened(CouponPayActivity.class).get();
        page.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        CodePayActivity qr = pay.opened(CodePayActivity.class).get();
        GameHost.await("first poll", () -> pay.host.backend.requests(com.q1.sdk.common.http.Router.Cmd.GET_ORDER_STATUS).size() == 1);
        assertEquals(View.GONE, qr.findViewById(R.id.tv_back_game).getVisibility());

        pay.billing.markPaid("G32");
        GameHost.await("paid seen", () -> qr.findViewById(R.id.tv_back_game).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=0"));
        assertTrue(qr.isFinishing());
        assertTrue(page.isFinishing());
    }
}
