package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.backend.BackendStandIn;

/** Rule: an event's targets and the interceptors choose the platforms it reaches. */
@RunWith(RobolectricTestRunner.class)
public class ReportPlatformsTest {
    private static final String ACTIONS = BackendStandIn.REPORT_ACTION_PATH;

    @Test
    public void targetsAndInterceptorsChooseThePlatforms() {
        GameHost host = Reports.startWithAnalytics("ta-sdk", "ta-game");

        // a thinking event: the game's analytics project only
        HashMap<String, Object> params = new HashMap<>();
        params.put("stage", 5);
        Q1PlatformSDK.trackThinkingEventV2("bossKilled", params, new HashMap<String, Object>());
        assertEquals(5, Reports.awaitTrack("ta-game", "bossKilled").properties.optInt("stage"));

        // reportOnlyBc: the thinking interceptor stops it, BC still gets it
        Q1PlatformSDK.trackUserEvent("openShop", GameData.GameDataBuilder.aGameData().build(),
                "{\"reportOnlyBc\":1,\"shopId\":\"s1\"}");
        assertEquals("s1", Reports.awaitBc(host, ACTIONS, "openShop").getAsJsonObject("ext").get("shopId").getAsString());

        // the BC interceptor marks the game's events, not the SDK's own actions
        Q1PlatformSDK.trackUserEvent("sdkRegister", GameData.GameDataBuilder.aGameData().build(), "");
        assertFalse(Reports.awaitBc(host, ACTIONS, "sdkRegister").has("fromGame"));

        Reports.idle(300);
        assertTrue(Reports.bc(host, ACTIONS, "bossKilled").isEmpty());
        assertTrue(Reports.tracks("ta-sdk", "bossKilled").isEmpty());
        assertTrue(Reports.tracks("ta-sdk", "openShop").isEmpty());
        assertTrue(Reports.tracks("ta-game", "openShop").isEmpty());
    }
}
