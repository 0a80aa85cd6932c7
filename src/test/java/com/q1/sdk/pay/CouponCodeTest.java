/*
 * Registers an exchange code in the billing backend, opens the pay page and waits for its first
 * COUPONLIST request. It then goes coupon row, coupon popup, exchange link, ExchangeDialog, types
 * the code and confirms. The outcome is read from the PayRepository held by CacheFactory rather
 * than from the views, then the dialog is checked closed.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.ui.coupon.CouponPopupBottomDialog;
import com.q1.sdk.pay.ui.coupon.ExchangeDialog;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * On the pay page's coupon list the player redeems an exchange code; the coupon it gives is
 * listed as usable and the exchange dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCodeTest {

    @Test
    public void aRedeemedCodeAddsAUsableCoupon() {
        PayHost pay = new PayHost().settings(Collections.singletonMap("couponFlag", 1)).start().user(false, 2);
        // The code gives coupon 901, taking 200 off from 500 up, which the 6-yuan order reaches.
        pay.billing.addCouponCode("SPRING24", 901, "满5减2", 200, 500);

        Q1PlatformSDK.pay(PayHost.params("G33", "6"));
        CouponPayActivity page = pay.opened(CouponPayActivity.class).get();
        // Waiting for the first list request keeps the popup from opening before the page has
        // asked for coupons.
        GameHost.await("coupon list", () -> pay.host.backend.requests(com.q1.sdk.common.http.Router.Cmd.COUPONLIST).size() == 1);
        // The tap repeats until the popup is the latest dialog.
        GameHost.await("coupon row", () -> {
            page.findViewById(R.id.rv_coupon_use_bc_py02).performClick();
            return ShadowDialog.getLatestDialog() instanceof CouponPopupBottomDialog;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_now_exchange_bc_cp06).performClick();
        GameHost.await("exchange dialog", () -> ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.code_et)).setText("SPRING24");
        exchange.findViewById(R.id.btn_ok_bc_jh03).performClick();

        // No coupon was given beforehand, so a usable list of size 1 can only come from the
        // redeemed code.
        GameHost.await("refreshed coupons", () ->
                CacheFactory.obtainRepository(PayRepository.class).getUseCouponList().size() == 1);
        // Being the only usable coupon, 901 must also be the best one.
        assertEquals(901, CacheFactory.obtainRepository(PayRepository.class).getBestUseCoupon().getCouponID());
        assertFalse(exchange.isShowing());
    }
}
