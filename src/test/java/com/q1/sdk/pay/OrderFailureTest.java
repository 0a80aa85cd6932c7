/*
 * Checks two failures in one run: a pay whose orderSign is built with HMACSHA256Helper.getMD5 over
 * item, order number, money, user id and a key expects only a toast. Then money "0" reaches the
 * pay page and the backend refuses the order, and the answer carries the backend's message. The
 * ORDER request count and the empty billing orders together show that neither call stored an
 * order.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Outside the intranet environment a sign made with the intranet key is refused before any order;
 * an order the backend refuses answers 1002 with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFailureTest {

    @Test
    public void aRefusedSignOrOrderNeverPays() {
        PayHost pay = new PayHost().start().user(false, 2);

        PayParams intranet = PayHost.params("G50", "6");
        // Concatenated in this order: item, game order number, money, user id, key.
        intranet.orderSign = HMACSHA256Helper.getMD5("gem_60" + "G50" + "6" + PayHost.USER_ID + "12345678");
        Q1PlatformSDK.pay(intranet);
        GameHost.await("sign toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("签名"));

        // With money "0" the page still opens and sends the order, which the backend refuses.
        Q1PlatformSDK.pay(PayHost.params("G51", "0"));
        pay.opened(CouponPayActivity.class).get().findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=1002"));
        assertTrue(pay.payments().get(0).contains("订单金额错误"));
        // One ORDER request in all: the refused sign never ordered, and only the zero-money pay
        // did.
        assertEquals(1, pay.host.backend.requests(Router.Cmd.ORDER).size());
        assertTrue(pay.billing.orders().isEmpty());
    }
}
