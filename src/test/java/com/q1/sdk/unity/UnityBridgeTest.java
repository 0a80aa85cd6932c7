/*
 * Drives the SDK the way Unity does, with protobuf bytes passed to UnityManager.callSDK, and reads
 * the answers from the messages UnityPlayer records. The static helpers call, answers and adLoad
 * build requests and decode answers, and UnityBridgeRulesTest also uses them. The test checks that
 * an ad load is answered with its state, that role reports reach the backend's report path and log
 * the analytics account in, and that a properties request returns the analytics distinct id as the
 * answer's message.
 */
package com.q1.sdk.unity;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqReportDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqTapThirdEntityDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqUnionAdParamDataOuterClass;
import com.q1.sdk.unity.internal.data.RestAdStateInfoDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.qq.e.ads.GDTAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import standin.backend.BackendStandIn;
import standin.backend.RecordedRequest;

/** Unity calls the SDK with protobuf bytes and gets the SDK's results back as bytes. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private GameHost host;

    /** What Unity sends: an event code and the request body. */
    static byte[] call(Event.EventCode code, Message body) {
        // The body is wrapped in an Any inside the result's resultData, the same field the SDK's
        // answers are unpacked from.
        return Event.Base.newBuilder().setEventCode(code)
                .setResult(UnityMessageResult.Result.newBuilder().setResultData(Any.pack(body))).build().toByteArray();
    }

    /** The answers Unity's player received, decoded. */
    static List<Event.Base> answers() throws InvalidProtocolBufferException {
        List<Event.Base> answers = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.messages) {
            // Every recorded message must go to the bridge's Unity object and method. Its text is
            // Base64 without line breaks, and once decoded it parses as an Event.Base.
            assertEquals(UnityManager.UNITY_OBJECT + "." + UnityManager.UNITY_METHOD, message.gameObject + "." + message.methodName);
            answers.add(Event.Base.parseFrom(Base64.decode(message.message, Base64.NO_WRAP)));
        }
        return answers;
    }

    static ReqUnionAdParamDataOuterClass.ReqUnionAdParamData adLoad(String posId) {
        // A rewarded video load on the ad platform chosen here. An empty posId is how the rules
        // test makes the network refuse the load.
        return ReqUnionAdParamDataOuterClass.ReqUnionAdParamData.newBuilder()
                .setAdType(ReqUnionAdParamDataOuterClass.AdType.RewardVideoAD)
                .setAdPlatform(ReqUnionAdParamDataOuterClass.AdPlatform.Ad_GDT).setAdPosId(posId).build();
    }

    @Test
    public void unityCallsGetTheSdkResultsBack() throws Exception {
        host = new GameHost();
        // The analytics app id is set in the metadata before start(), so init can set up the
        // game's analytics instance that is read later by that id.
        host.metaData().putString("Q1_THINKING_APPID", "ta-game");
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        // a TapTap unlock before the TapTap init and with no achievement callback set: no message reaches Unity
        UnityManager.callSDK(call(Event.EventCode.X_01_00_01_00027,
                ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.newBuilder().setAchievementId("ach-1").build()));
        // The TapTap call above gives no answer, so the first message has to be this ad load's
        // ON_LOAD answer. The size check of 1 afterwards confirms it.
        UnityManager.callSDK(call(Event.EventCode.X_01_00_04_00001, adLoad("pos-1")));
        GameHost.await("ad answer", () -> !UnityPlayer.messages.isEmpty());
        Event.Base answer = answers().get(0);
        assertEquals(Event.EventCode.X_01_00_04_00001, answer.getEventCode());
        RestAdStateInfoDataOuterClass.RestAdStateInfoData state = answer.getResult().getResultData()
                .unpack(RestAdStateInfoDataOuterClass.RestAdStateInfoData.class);
        assertEquals(RestAdStateInfoDataOuterClass.AdState.ON_LOAD, state.getAdState());
        assertEquals("pos-1", state.getAdPosId());
        assertEquals(Arrays.asList("load GDT, RewardVideoAD, pos-1"), GDTAd.calls);
        assertEquals(1, UnityPlayer.messages.size());

        // a role login report reaches the BC report path and logs the game's analytics account in
        UnityManager.callSDK(call(Event.EventCode.X_02_00_01_00001, ReqReportDataOuterClass.ReqReportData.newBuilder()
                .setAction("login").setServerId(3).setRoleId("42").setRoleName("Hero").setRoleLevel(12)
                .setThinkUserId("u-42").build()));
        // hasBc matches the quoted JSON value, so "login" here does not also match a "loginBegin"
        // request.
        GameHost.await("role login report", () -> hasBc("login"));
        ThinkingAnalyticsSDK game = ThinkingAnalyticsSDK.getInstance("ta-game");
        // The report's thinkUserId "u-42" becomes the analytics account id. It is read from the
        // instance registered under "ta-game".
        GameHost.await("analytics login", () -> "u-42".equals(game.getAccountId()));
        // the login page's preset event is reported too
        UnityManager.callSDK(call(Event.EventCode.X_02_00_01_00001, ReqReportDataOuterClass.ReqReportData.newBuilder()
                .setAction("loginBegin").build()));
        GameHost.await("login begin report", () -> hasBc("loginBegin"));

        // the analytics distinct id comes back as the answer's message
        UnityManager.callSDK(call(Event.EventCode.X_02_00_01_00005, ReqReportDataOuterClass.ReqHandleThinkingProperties
                .newBuilder().setType("getThinkingDistinctId").build()));
        // The properties request is the only call since the ad answer that sends a message, so the
        // count reaches exactly 2.
        GameHost.await("properties answer", () -> UnityPlayer.messages.size() == 2);
        Event.Base id = answers().get(1);
        assertEquals(Event.EventCode.X_02_00_01_00005, id.getEventCode());
        assertEquals(UnityManager.CODE_SUCCESS, id.getResult().getCode());
        // The same instance's distinct id is compared, so the answer has to carry this game's id
        // and not another instance's.
        assertEquals(game.getDistinctId(), id.getResult().getMsg());
    }

    private boolean hasBc(String action) {
        // Scans every body the backend recorded at the report path. For action login, a body has
        // to contain "action":"login" exactly, with no space after the colon.
        for (RecordedRequest request : host.backend.requests(BackendStandIn.REPORT_ACTION_PATH)) {
            if (request.body().contains("\"action\":\"" + action + "\"")) {
                return true;
            }
        }
        return false;
    }
}
