/*
 * Checks what the Unity bridge does with calls it can't handle. Bytes that don't parse, an unknown
 * event code and a body of the wrong type produce no message to Unity. A failed ad load and a
 * bind-phone query with nobody logged in each send one error answer. A second test loads the
 * plugin's log class through a class loader that hides the common log class, and checks that the
 * log line still reaches logcat.
 */
package com.q1.sdk.unity;

import static com.q1.sdk.unity.UnityBridgeTest.adLoad;
import static com.q1.sdk.unity.UnityBridgeTest.answers;
import static com.q1.sdk.unity.UnityBridgeTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.testing.GameHost;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqTapThirdEntityDataOuterClass;
import com.q1.sdk.unity.internal.data.RestBindPhoneResultDataOuterClass;
import com.q1.sdk.unity.internal.data.RestAdStateInfoDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;
import com.qq.e.ads.GDTAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;


/** The Unity bridge's rules: what it drops without an answer, and a failed call's error answer. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeRulesTest {

    @Test
    public void badCallsAreDroppedAndAFailedCallAnswersItsError() throws Exception {
        GameHost host = new GameHost().start();
        // The bridge calls are made only after onInit(0, ...) has reached the game callback.
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // bytes that are not an event, an event code without a handler, a body of another type
        UnityManager.callSDK(new byte[]{0x12, 0x05, 0x01});
        UnityManager.callSDK(Event.Base.newBuilder().setEventCodeValue(777).build().toByteArray());
        UnityManager.callSDK(call(Event.EventCode.X_01_00_04_00001,
                ReqTapThirdEntityDataOuterClass.ReqTapThirdEntityData.newBuilder().setAchievementId("ach-1").build()));
        // an ad load the network refuses (no position id): its error goes back to Unity
        UnityManager.callSDK(call(Event.EventCode.X_01_00_04_00001, adLoad("")));
        // Waits for the first message only. Because every call above was made first, any answer to
        // them would be counted by the size check that follows.
        GameHost.await("load error", () -> !UnityPlayer.messages.isEmpty());

        // Exactly one message means none of the three bad calls produced an answer. Only the ad
        // load failure did.
        assertEquals(1, UnityPlayer.messages.size());
        Event.Base answer = answers().get(0);
        assertEquals(Event.EventCode.X_01_00_04_00001, answer.getEventCode());
        RestAdStateInfoDataOuterClass.RestAdStateInfoData state = answer.getResult().getResultData()
                .unpack(RestAdStateInfoDataOuterClass.RestAdStateInfoData.class);
        assertEquals(RestAdStateInfoDataOuterClass.AdState.ON_LOAD_ERROR, state.getAdState());
        assertTrue(state.getMsg(), state.getMsg().contains("no ad position id"));
        // The ad network was still asked to load, with an empty position id after the last comma.
        // The error answer comes from its refusal.
        assertEquals(Arrays.asList("load GDT, RewardVideoAD, "), GDTAd.calls);

        // the bound phone asked while nobody is logged in: Q1SdkOpenApi's -2 goes back to Unity
        UnityManager.callSDK(Event.Base.newBuilder().setEventCode(Event.EventCode.X_01_00_01_00050).build().toByteArray());
        // Waiting for a size of exactly 2 keeps the earlier ad answer at index 0, so the phone
        // answer is at index 1.
        GameHost.await("bind phone answer", () -> UnityPlayer.messages.size() == 2);
        Event.Base phone = answers().get(1);
        assertEquals(Event.EventCode.X_01_00_01_00050, phone.getEventCode());
        assertEquals(-2, phone.getResult().getResultData()
                .unpack(RestBindPhoneResultDataOuterClass.RestBindPhoneResultData.class).getResponse().getCode());
    }

    /** Without the common library's log, the plugin's log falls back to logcat (it used to be null). */
    @Test
    public void pluginLogWithoutTheCommonLogGoesToLogcat() throws Exception {
        // Plugin-package classes are defined again from their class bytes in this loader, so
        // UnityPluginLog is linked here. A request for the common log class then gets
        // ClassNotFoundException, while every other class comes from the parent.
        ClassLoader withoutCommonLog = new ClassLoader(UnityPluginLog.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals("com.q1.common.util.CommLogUtils")) {
                    throw new ClassNotFoundException(name);
                }
                if (!name.startsWith(UnityPluginLog.class.getPackage().getName())) {
                    return super.loadClass(name, resolve);
                }
                // The class-loading lock and findLoadedClass keep a class from being defined
                // twice, which defineClass would reject with a LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        } catch (IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return loaded;
                }
            }
        };
        // Calls the static w(Object) method on the copy of the class loaded without the common
        // log, not on the normally loaded one.
        withoutCommonLog.loadClass(UnityPluginLog.class.getName()).getMethod("w", Object.class).invoke(null, "no common log");
        // ShadowLog records what is written to logcat, so the first entry under the plugin's tag
        // has to be this message.
        assertEquals("no common log", ShadowLog.getLogsForTag("Q1SDK_UnityPlugin").get(0).msg);
    }
}
