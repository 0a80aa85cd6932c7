package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.q1.sdk.unity.UnityMessageResult;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqReportDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqTapThirdEntityDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqUnionAdParamDataOuterClass;
import com.q1.sdk.unity.internal.data.RestAdStateInfoDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.unity3d.player.UnityPlayer;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * Unity's part of a Unity game: its C# side calls the bridge with protobuf bytes, and its player
 * (the UnityPlayer stand-in) receives the answers, printed here decoded.
 */
public class ExampleUnityGame {
    /** The game's analytics project (its Q1_THINKING_APPID meta-data). */
    static final String ANALYTICS_PROJECT = "ta-example";

    static void run() throws Exception {
        send(Event.EventCode.X_01_00_04_00001, ReqUnionAdParamDataOuterClass.ReqUnionAdParamData.newBuilder()
                .setAdType(ReqUnionAdParamDataOuterClass.AdType.RewardVideoAD)
                .setAdPlatform(ReqUnionAdParamDataOuterClass.AdPlatform.Ad_GDT).setAdPosId("pos-1").build());
        send(Event.EventCode.X_01_00_01_00027, ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.newBuilder()
                .setAchievementId("first-win").build());
        send(Event.EventCode.X_02_00_01_00001, ReqReportDataOuterClass.ReqReportData.newBuilder()
                .setAction("login").setServerId(3).setRoleId("42").setRoleName("Hero").setRoleLevel(12).build());
        send(Event.EventCode.X_02_00_01_00005, ReqReportDataOuterClass.ReqHandleThinkingProperties.newBuilder()
                .setType("getThinkingDistinctId").build());
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (UnityPlayer.Message message : UnityPlayer.messages) {
            Event.Base answer = Event.Base.parseFrom(Base64.decode(message.message, Base64.NO_WRAP));
            UnityMessageResult.Result result = answer.getResult();
            String data = "";
            if (result.getResultData().is(RestAdStateInfoDataOuterClass.RestAdStateInfoData.class)) {
                RestAdStateInfoDataOuterClass.RestAdStateInfoData state =
                        result.getResultData().unpack(RestAdStateInfoDataOuterClass.RestAdStateInfoData.class);
                data = ", ad " + state.getAdPosId() + " " + state.getAdState();
            }
            ExampleLauncher.print("unity <- " + message.gameObject + "." + message.methodName + ": "
                    + answer.getEventCode() + " code " + result.getCode() + " msg '" + result.getMsg() + "'" + data);
        }
        ExampleLauncher.print("unity: the TapTap call has no answer (no TapTap plugin registered yet); the role"
                + " login report has none, it logged the analytics account in: "
                + ThinkingAnalyticsSDK.getInstance(ANALYTICS_PROJECT).getAccountId());
    }

    private static void send(Event.EventCode code, Message body) {
        ExampleLauncher.print("unity -> " + code + " " + body.getDescriptorForType().getName());
        UnityManager.callSDK(Event.Base.newBuilder().setEventCode(code)
                .setResult(UnityMessageResult.Result.newBuilder().setResultData(Any.pack(body))).build().toByteArray());
    }
}
