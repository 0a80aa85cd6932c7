/*
 * Switches on the ad platform through the Q1_KUAISHOU_* metadata, starts the host, then checks
 * that one onResume and one onPause on the facade show up in TurboAgent.calls in that order.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.monitor.log.TurboAgent;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's lifecycle calls reach the SDK's activity callbacks (here, to the ad platform). */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void resumeAndPauseReachTheEnabledAdPlatform() {
        GameHost host = new GameHost();
        // Both metadata keys are put before start; the wait below for an init entry in
        // TurboAgent.calls shows that start picked them up.
        host.metaData().putString("Q1_KUAISHOU_APPID", "ks-1");
        host.metaData().putString("Q1_KUAISHOU_APPNAME", "stand-in game");
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // Waiting for TurboAgent's init first keeps the resume and pause from racing it.
        GameHost.await("the Kuaishou init", () -> TurboAgent.calls.stream().anyMatch(c -> c.startsWith("init")));

        Q1PlatformSDK.onResume();
        Q1PlatformSDK.onPause();
        GameHost.await("the pause", () -> TurboAgent.calls.contains("onPagePause"));

        // indexOf gives the first occurrence of each, so resume must come first, and the count
        // below allows it exactly once.
        assertTrue(TurboAgent.calls.toString(), TurboAgent.calls.indexOf("onPageResume") < TurboAgent.calls.indexOf("onPagePause"));
        assertEquals(1, TurboAgent.calls.stream().filter("onPageResume"::equals).count());
    }
}
