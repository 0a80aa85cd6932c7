package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.minigame.transfer.sdk.api.MinigameSDK;
import com.bytedance.minigame.transfer.sdk.api.init.callback.IStartCallback;
import com.bytedance.minigame.transfer.sdk.api.init.config.InitConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a Douyin mini-game pay makes the order (bank code dygame), gets its Douyin sign and pays
 * through the mini-game SDK, whose answer for the unpaid order reaches the game as 1002; the
 * refund page left by the player answers onPayRefundCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinPayTest {

    @Test
    public void miniGamePayGoesThroughTheSignAndTheMiniGameSdk() {
        PayHost pay = new PayHost().meta("Q1_CHANNEL_TYPE", "DOU_YIN_MINIGAME")
                .meta("Q1_MINIGAME_APPID", "tt-mini-1").start().user(false, 2);
        // the mini-game SDK started, as the Douyin mini-game login does at start (not built yet)
        MinigameSDK.init(pay.host.app, new InitConfig.Builder("tt-mini-1", "key", InitConfig.Orientation.PORTRAIT).build());
        MinigameSDK.start(pay.host.activity, new IStartCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });

        Q1PlatformSDK.pay(PayHost.params("G70", "6"));
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=1002"));
        String orderId = pay.billing.orders().get(0).orderId;
        assertEquals("dygame", pay.billing.orders().get(0).bankcode);
        JsonObject sign = JsonParser.parseString(pay.host.backend.requests(Router.Cmd.DY_GAMEGEN_SIGN).get(0).body()).getAsJsonObject();
        assertEquals(orderId, sign.get("cpOrderNo").getAsString());
        assertEquals("open-" + PayHost.USER_ID, sign.get("openId").getAsString());
        assertEquals(600, sign.get("amount").getAsInt());
        assertTrue(MinigameSDK.calls.toString(), MinigameSDK.calls.contains("pay " + orderId));

        Q1PlatformSDK.showRefundPage();
        GameHost.await("onPayRefundCallback", () -> pay.host.callback.has("onPayRefundCallback"));

        // a fractional price is signed in fen, and the same params paid twice wrap the game's payload once
        PayParams twice = PayHost.params("G71", "6.5");
        Q1PlatformSDK.pay(twice);
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 2);
        JsonObject fractional = JsonParser.parseString(pay.host.backend.requests(Router.Cmd.DY_GAMEGEN_SIGN).get(1).body()).getAsJsonObject();
        assertEquals(650, fractional.get("amount").getAsInt());
        Q1PlatformSDK.pay(twice);
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 3);
        String payload = pay.host.backend.requests(Router.Cmd.ORDER).get(2).query("developerPayload");
        assertEquals(payload, "chest", JsonParser.parseString(payload).getAsJsonObject().get("developerPayload").getAsString());
    }
}
