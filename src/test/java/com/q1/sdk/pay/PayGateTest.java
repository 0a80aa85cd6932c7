/*
 * Two LiveDataBus keys are observed forever, and each post adds its key to asked, so the test sees
 * which gate the SDK asks for without showing any dialog. The user is switched between pay calls
 * with pay.user, and asked's size after each call shows whether a new gate fired.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.adapter.pay.Q1PayAdapter;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gates before the pay page: a visitor is sent to the visitor hint (the setting visitorPay 3
 * then cancels with 1001); a player without real name is sent to the pay authentication; a
 * real-named player reaches the pay page (here through pay(adapter, params)).
 */
@RunWith(RobolectricTestRunner.class)
public class PayGateTest {

    @Test
    public void visitorAndRealNameGatesComeBeforeThePayPage() {
        PayHost pay = new PayHost().settings(Map.of("visitorPay", 3, "payAuthenticate", 2)).start();
        List<Object> asked = new ArrayList<>();
        LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog)
                .observeForever((Observer<Object>) o -> asked.add(BusForeverConstant.User.showVisitorFreeHintDialog));
        LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog)
                .observeForever((Observer<Object>) o -> asked.add(BusForeverConstant.User.showPayAuthenticationDialog));

        // A visitor whose real-name status is 0.
        pay.user(true, 0);
        Q1PlatformSDK.pay(PayHost.params("G1", "6"));
        GameHost.await("visitor hint", () -> asked.size() == 1);
        // Posting on doPayOrCancelPay stands for the player's answer in the hint; under these
        // settings the game then gets 1001.
        LiveDataBus.get().with(BusForeverConstant.Pay.doPayOrCancelPay).postValue(null);
        GameHost.await("cancel", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().get(0).contains("result=1001"));

        // Not a visitor but without real name: the second entry must be the pay authentication
        // key.
        pay.user(false, 0);
        Q1PlatformSDK.pay(PayHost.params("G2", "6"));
        GameHost.await("pay authentication", () -> asked.size() == 2);
        assertEquals(BusForeverConstant.User.showPayAuthenticationDialog, asked.get(1));

        // Real-name status 2: the pay page opens through the adapter overload, and asked stays at
        // 2, so no gate fired.
        pay.user(false, 2);
        Q1PlatformSDK.pay(new Q1PayAdapter(), PayHost.params("G3", "6"));
        pay.opened(CouponPayActivity.class);
        assertEquals(2, asked.size());
    }
}
