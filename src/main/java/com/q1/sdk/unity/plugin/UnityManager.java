/*
 * Bridges Unity and the SDK with protobuf messages. The incoming bytes are parsed on the calling
 * thread, and the handler then runs on the main thread pool. dispatch maps each event code to one
 * plugin API. The TapTap, open-API and union-ad handlers receive the whole Result, while the
 * report events have their typed body unpacked from the Any first. An unpack of the wrong type is
 * caught in handle. Answers are built with buildResult and buildBase and pushed back through
 * sendUnity. Only the thinking-properties event is answered directly from dispatch.
 */
package com.q1.sdk.unity.plugin;

import android.app.Activity;
import android.util.Base64;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.unity.UnityMessageResult;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqReportDataOuterClass;
import com.q1.sdk.unity.plugin.internal.platform.Q1SDKOpenApi;
import com.q1.sdk.unity.plugin.internal.platform.TapTapApi;
import com.q1.sdk.unity.plugin.internal.platform.UnionAdApi;
import com.q1.sdk.unity.plugin.overseas.platform.GameReportApi;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;
import com.unity3d.player.UnityPlayer;

/**
 * The bridge between Unity and the SDK. Unity calls {@link #callSDK(byte[])} with an Event.Base in
 * bytes; the plugin API of its event code runs on the main thread. Every answer goes back to Unity
 * through {@link #sendUnity(byte[])} as an Event.Base under the code of the request it answers.
 * Like a request the plugin APIs reject, bytes that are not an event, an event code without a
 * handler and a request body of another type are only logged: Unity gets no answer.
 */
public class UnityManager {

    /** Unity's game object and method that receive the answers (Base64 text of the bytes). */
    public static final String UNITY_OBJECT = "Q1SDKPlugin";
    /**
     * These two names must match the Unity side's game object and its receiving method for the
     * answers to arrive.
     */
    public static final String UNITY_METHOD = "OnSDKMessage";

    /** The code of the answers the bridge gives itself (the analytics property values). */
    public static final int CODE_SUCCESS = 200;

    /**
     * Unity's call into the SDK.
     */
    public static void callSDK(byte[] data) {
        // Parsing happens on Unity's calling thread, so bytes that are not an event are rejected
        // before anything is queued.
        final Event.Base base;
        try {
            base = Event.Base.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            UnityPluginLog.e("callSDK, data is not an event: " + e.getMessage());
            return;
        }
        // The handler runs later on the main thread pool. callSDK returns before any plugin API
        // has run, so any answer reaches Unity only asynchronously through sendUnity.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                handle(base);
            }
        });
    }

    private static void handle(Event.Base base) {
        UnityPluginLog.i("callSDK " + base.getEventCode() + "(" + base.getEventCodeValue() + ")");
        try {
            // dispatch returning false means no case matched, which is different from a handler
            // that failed.
            if (!dispatch(base.getEventCode(), base.getResult())) {
                UnityPluginLog.e("callSDK, unknown event code: " + base.getEventCodeValue());
            }
        } catch (InvalidProtocolBufferException e) {
            UnityPluginLog.e("callSDK " + base.getEventCode() + ", request data of another type: " + e.getMessage());
        }
    }

    /**
     * Runs the plugin API of the event code; false when the code has no handler.
     */
    private static boolean dispatch(Event.EventCode eventCode, UnityMessageResult.Result result) throws InvalidProtocolBufferException {
        // Each case maps one event code to one plugin call. To support a new code, add a case
        // here; otherwise it falls to default and is logged as unknown.
        switch (eventCode) {
            case X_01_00_01_00025:
                // thirdInit and openShare are the two calls that need an Activity. It is read from
                // the context wrapper each time the event is dispatched, not cached here.
                TapTapApi.thirdInit(activity(), result);
                break;
            case X_01_00_01_00026:
                TapTapApi.updateGame(result);
                break;
            case X_01_00_01_00027:
                TapTapApi.unlock(result);
                break;
            case X_01_00_01_00028:
                TapTapApi.increment(result);
                break;
            case X_01_00_01_00029:
                TapTapApi.showAchievements();
                break;
            case X_01_00_01_00030:
                TapTapApi.setToastEnable(result);
                break;
            case X_01_00_01_00031:
                TapTapApi.setPreferredLanguage(result);
                break;
            case X_01_00_01_00032:
                TapTapApi.setAchievementCallback(result);
                break;
            case X_01_00_01_00033:
                TapTapApi.openReview();
                break;
            case X_01_00_01_00034:
                TapTapApi.close();
                break;
            case X_01_00_01_00035:
                TapTapApi.closeWithTitle(result);
                break;
            case X_01_00_01_00040:
                TapTapApi.openScene(result);
                break;
            case X_01_00_01_00041:
                TapTapApi.openShare(activity(), result);
                break;
            case X_01_00_01_00042:
                TapTapApi.publish(result);
                break;
            case X_01_00_01_00043:
                TapTapApi.momentOpen();
                break;
            case X_01_00_01_00044:
                TapTapApi.setMomentCallback(result);
                break;
            case X_01_00_01_00045:
                TapTapApi.fetchNotification();
                break;
            case X_01_00_01_00047:
                Q1SDKOpenApi.requestCaptchaForBinding(result);
                break;
            case X_01_00_01_00048:
                Q1SDKOpenApi.bindPhoneAndQuery(result);
                break;
            case X_01_00_01_00049:
                Q1SDKOpenApi.confirmBindingCaptcha(result);
                break;
            case X_01_00_01_00050:
                Q1SDKOpenApi.queryBindingPhone();
                break;
            case X_01_00_04_00001:
                UnionAdApi.loadAd(result);
                break;
            case X_01_00_04_00002:
                UnionAdApi.showAd(result);
                break;
            case X_01_00_04_00003:
                UnionAdApi.loadAndShowAD(result);
                break;
            case X_02_00_01_00001:
                // The preset event's action name is read from the same ReqReportData that is
                // passed along, so the name and its data come from one request.
                ReqReportDataOuterClass.ReqReportData presetData = reportData(result);
                GameReportApi.trackPresetEvent(presetData.getAction(), presetData);
                break;
            case X_02_00_01_00002:
                GameReportApi.trackStartEvent(reportData(result));
                break;
            case X_02_00_01_00003:
                GameReportApi.trackUserEvent(reportData(result));
                break;
            case X_02_00_01_00004:
                GameReportApi.trackThinkingEvent(reportData(result));
                break;
            case X_02_00_01_00005:
                // unpack throws InvalidProtocolBufferException when the Any holds a different
                // message type. That exception is caught in handle, and then no answer is sent.
                String value = GameReportApi.handleThinkingProperties(result.getResultData()
                        .unpack(ReqReportDataOuterClass.ReqHandleThinkingProperties.class));
                // The answer reuses the request's event code so Unity can match it to the request.
                // It carries code 200 and the returned string as its msg.
                sendUnity(buildBase(eventCode, buildResult(CODE_SUCCESS, value)).toByteArray());
                break;
            default:
                return false;
        }
        // true only means the code had a case. It says nothing about whether the API call
        // succeeded.
        return true;
    }

    /**
     * unpack checks the Any's type against ReqReportData before parsing, so a body of another type
     * throws instead of giving a half-read message.
     */
    private static ReqReportDataOuterClass.ReqReportData reportData(UnityMessageResult.Result result) throws InvalidProtocolBufferException {
        return result.getResultData().unpack(ReqReportDataOuterClass.ReqReportData.class);
    }

    private static Activity activity() {
        return Q1ContextWrapper.getMainActivity();
    }

    /**
     * A result that carries only the operation's message.
     */
    public static UnityMessageResult.Result buildResult(Message data) {
        // Neither code nor msg is set, so they keep protobuf defaults: 0 and the empty string.
        return UnityMessageResult.Result.newBuilder()
                .setResultData(Any.pack(data))
                .build();
    }

    /**
     * A null msg becomes the empty string, because protobuf builder setters reject null.
     */
    public static UnityMessageResult.Result buildResult(int code, String msg) {
        return UnityMessageResult.Result.newBuilder()
                .setCode(code)
                .setMsg(msg == null ? "" : msg)
                .build();
    }

    /**
     * Same as the two-argument form, with the data also packed into an Any so the receiver can
     * check its type before unpacking.
     */
    public static UnityMessageResult.Result buildResult(int code, String msg, Message data) {
        return UnityMessageResult.Result.newBuilder()
                .setCode(code)
                .setMsg(msg == null ? "" : msg)
                .setResultData(Any.pack(data))
                .build();
    }

    /**
     * Used for answers: the caller passes the request's event code so the answer is paired with
     * its request.
     */
    public static Event.Base buildBase(Event.EventCode eventCode, UnityMessageResult.Result result) {
        return Event.Base.newBuilder()
                .setEventCode(eventCode)
                .setResult(result)
                .build();
    }

    /**
     * Hands the bytes to Unity's player, as Base64 text (UnitySendMessage carries text).
     */
    public static void sendUnity(byte[] data) {
        // data must not be null, since its length is read here before sending.
        UnityPluginLog.d("sendUnity " + data.length + " bytes");
        // NO_WRAP gives Base64 without line breaks, so Unity receives one continuous string to
        // decode back into the event bytes.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, Base64.encodeToString(data, Base64.NO_WRAP));
    }
}
