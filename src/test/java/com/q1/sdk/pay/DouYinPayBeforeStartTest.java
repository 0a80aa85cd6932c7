package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a Douyin mini-game whose mini-game SDK has not started (no payment service yet), pay still
 * answers the game, with 1002.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinPayBeforeStartTest {

    @Test
    public void payWithoutThePaymentServiceFailsToTheGame() {
        PayHost pay = new PayHost().meta("Q1_CHANNEL_TYPE", "DOU_YIN_MINIGAME")
                .meta("Q1_MINIGAME_APPID", "tt-mini-1").start().user(false, 2);

        Q1PlatformSDK.pay(PayHost.params("G70", "6"));
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=1002"));
        assertEquals(1, pay.host.backend.requests(Router.Cmd.DY_GAMEGEN_SIGN).size());
    }
}
