/*
 * Builds on one CouponPayActivity: PayHost seeds two coupons and forty balance entries through its
 * billing backend, then Q1PlatformSDK.pay opens the page. Each step clicks a view and waits with
 * GameHost.await until the page or the recorded ORDER requests change, then reads the order's
 * query fields. The page and its balance popup serve three orders in turn, so the index into
 * orders(pay) grows 0, 1, 2, and the steps must keep this order.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.ui.coupon.BalancePopupBottomDialog;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.backend.RecordedRequest;

/**
 * Coupons, balance and pay method on the pay page: the usable coupon that takes off most is chosen
 * and the order carries it (Huabei picked: an Alipay order); the balance entries come largest
 * first, and picking the balance instead orders with it (fen); dropping it shows the full price.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponChoiceTest {

    @Test
    public void theBestCouponIsChosenAndTheBalanceCanReplaceIt() {
        // payShow lists two entries, so the method list later waits for exactly two children; the
        // user is not a visitor and has real-name status 2, so no gate stops the pay page.
        PayHost pay = new PayHost().settings(Map.of("couponFlag", 3,
                "payShow", List.of(Map.of("type", 0), Map.of("type", 2)))).start().user(false, 2);
        // Coupon 501 takes 300 off from 500 up, and 502 takes 2000 off from 10000 up; the 6-yuan
        // order (600) reaches only 501's minimum, so 501 is picked and the price shows ￥3.
        pay.billing.giveCoupon(PayHost.USER_ID, 501, "满5减3", 300, 500)
                .giveCoupon(PayHost.USER_ID, 502, "满100减20", 2000, 10000);
        // Index 17 gets 2.5 and the other 39 get 1, so 2.5 is the largest and must be the first
        // balance row.
        for (int i = 0; i < 40; i++) {
            pay.billing.giveBalance(PayHost.USER_ID, i == 17 ? 2.5 : 1);
        }

        Q1PlatformSDK.pay(PayHost.params("G40", "6"));
        CouponPayActivity page = pay.opened(CouponPayActivity.class).get();
        TextView price = page.findViewById(R.id.tv_price);
        // Polled because the coupons arrive after the page is shown; 6 minus 501's 3 gives ￥3.
        GameHost.await("coupon chosen", () -> "￥3".contentEquals(price.getText()));
        RecyclerView methods = page.findViewById(R.id.rv_coupon_pay_model);
        GameHost.await("pay methods", () -> methods.getChildCount() == 2);
        // Child 1 is the second payShow entry, type 2; its radio button confirms the pick, and the
        // order then carries bankcode alipay.
        methods.getChildAt(1).performClick();
        GameHost.await("Huabei checked", () ->
                ((RadioButton) methods.getChildAt(1).findViewById(R.id.rb_pay_check)).isChecked());
        page.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        GameHost.await("coupon order", () -> orders(pay).size() == 1);
        // deductionType 1 with couponID marks a coupon deduction, and 300 is coupon 501's amount.
        assertEquals("501", orders(pay).get(0).query("couponID"));
        assertEquals("1", orders(pay).get(0).query("deductionType"));
        assertEquals("300", orders(pay).get(0).query("deductionAmount"));
        assertEquals("alipay", orders(pay).get(0).query("bankcode"));

        // The click is repeated inside the wait until the popup is the latest dialog, since one
        // tap may come before the row is ready.
        GameHost.await("balance popup", () -> {
            page.findViewById(R.id.rv_coupon_balance_bc_py06).performClick();
            return ShadowDialog.getLatestDialog() instanceof BalancePopupBottomDialog;
        });
        Dialog balance = ShadowDialog.getLatestDialog();
        RecyclerView entries = balance.findViewById(R.id.recycler_coupon);
        GameHost.await("balance entries", () -> entries.getChildCount() > 0);
        if (((RadioButton) entries.getChildAt(0).findViewById(R.id.rb_user_coupon)).isChecked()) {
            // built while the balance was the only discount known: checked, a tap clears it
            entries.getChildAt(0).performClick();
        }
        // Selects the 2.5 entry in place of the coupon: 6 - 2.5 = ￥3.5.
        entries.getChildAt(0).performClick();
        assertEquals("￥3.5", price.getText().toString());
        page.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        GameHost.await("balance order", () -> orders(pay).size() == 2);
        // deductionType 2 marks a balance deduction, sent in fen: 2.5 × 100 = 250.
        assertEquals("2", orders(pay).get(1).query("deductionType"));
        assertEquals("250", orders(pay).get(1).query("deductionAmount"));

        // Tapping the chosen entry again drops it without bringing the coupon back, so the full ￥6
        // shows.
        entries.getChildAt(0).performClick();
        assertEquals("￥6", price.getText().toString());

        // a balance entry of 2.51 yuan is ordered as 251 fen, rounded rather than cut
        pay.billing.giveBalance(PayHost.USER_ID, 2.51);
        // A new order on a new page, where the 2.51 entry is now the largest and comes first.
        Q1PlatformSDK.pay(PayHost.params("G41", "6"));
        CouponPayActivity next = pay.opened(CouponPayActivity.class).get();
        TextView nextPrice = next.findViewById(R.id.tv_price);
        GameHost.await("coupon chosen", () -> "￥3".contentEquals(nextPrice.getText()));
        GameHost.await("balance popup", () -> {
            next.findViewById(R.id.rv_coupon_balance_bc_py06).performClick();
            // getLatestDialog keeps returning the first page's popup until the new one shows, so
            // it is compared with it.
            return ShadowDialog.getLatestDialog() != balance && ShadowDialog.getLatestDialog() instanceof BalancePopupBottomDialog;
        });
        RecyclerView nextEntries = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_coupon);
        GameHost.await("balance entries", () -> nextEntries.getChildCount() > 0);
        if (((RadioButton) nextEntries.getChildAt(0).findViewById(R.id.rb_user_coupon)).isChecked()) {
            nextEntries.getChildAt(0).performClick();
        }
        nextEntries.getChildAt(0).performClick();
        next.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        GameHost.await("balance order", () -> orders(pay).size() == 3);
        assertEquals("2", orders(pay).get(2).query("deductionType"));
        // In double arithmetic 2.51 × 100 is 250.99999999999997, so only rounding gives 251.
        assertEquals("251", orders(pay).get(2).query("deductionAmount"));
    }

    /**
     * The backend records requests in send order, which the 0, 1, 2 indexes rely on.
     */
    private static List<RecordedRequest> orders(PayHost pay) {
        return pay.host.backend.requests(Router.Cmd.ORDER);
    }
}
