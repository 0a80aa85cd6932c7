package com.q1.sdk.unity;

import static com.q1.sdk.unity.UnityBridgeTest.adLoad;
import static com.q1.sdk.unity.UnityBridgeTest.answers;
import static com.q1.sdk.unity.UnityBridgeTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.testing.GameHost;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqTapThirdEntityDataOuterClass;
import com.q1.sdk.unity.internal.data.RestAdStateInfoDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.ad.AdNetworkStandIn;

/** The Unity bridge's rules: what it drops without an answer, and a failed call's error answer. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeRulesTest {

    @Test
    public void badCallsAreDroppedAndAFailedCallAnswersItsError() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // bytes that are not an event, an event code without a handler, a body of another type
        UnityManager.callSDK(new byte[]{0x12, 0x05, 0x01});
        UnityManager.callSDK(Event.Base.newBuilder().setEventCodeValue(777).build().toByteArray());
        UnityManager.callSDK(call(Event.EventCode.X_01_00_04_00001,
                ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.newBuilder().setAchievementId("ach-1").build()));
        // an ad load the network refuses (no position id): its error goes back to Unity
        UnityManager.callSDK(call(Event.EventCode.X_01_00_04_00001, adLoad("")));
        GameHost.await("load error", () -> !UnityPlayer.messages.isEmpty());

        assertEquals(1, UnityPlayer.messages.size());
        Event.Base answer = answers().get(0);
        assertEquals(Event.EventCode.X_01_00_04_00001, answer.getEventCode());
        RestAdStateInfoDataOuterClass.RestAdStateInfoData state = answer.getResult().getResultData()
                .unpack(RestAdStateInfoDataOuterClass.RestAdStateInfoData.class);
        assertEquals(RestAdStateInfoDataOuterClass.AdState.ON_LOAD_ERROR, state.getAdState());
        assertTrue(state.getMsg(), state.getMsg().contains("no ad position id"));
        assertEquals(Arrays.asList("load Ad_GDT, RewardVideoAD, "), AdNetworkStandIn.calls);
    }
}
