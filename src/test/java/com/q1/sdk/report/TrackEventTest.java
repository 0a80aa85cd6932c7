/*
 * Checks that trackUserEvent builds a BC action report from the host config and the role data. It
 * also checks that the same event is tracked in the SDK's analytics project only.
 * Reports.startWithAnalytics configures both projects, so the empty ta-game track list is a real
 * absence and not an unstarted instance.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import standin.backend.BackendStandIn;

/** A game's event reaches the backend's BC report path and the SDK's analytics project. */
@RunWith(RobolectricTestRunner.class)
public class TrackEventTest {

    @Test
    public void trackUserEventReachesTheReportEndpointWithItsParams() {
        GameHost host = Reports.startWithAnalytics("ta-sdk", "ta-game");
        GameData role = GameData.GameDataBuilder.aGameData()
                .serverId(3).serverName("s3").roleId("42").roleName("Hero").roleLevel(12).build();

        Q1PlatformSDK.trackUserEvent("upgrade", role, "{\"gold\":100}");

        JsonObject body = Reports.awaitBc(host, BackendStandIn.REPORT_ACTION_PATH, "upgrade");
        // "1001" is the Q1_APPID that GameHost writes into the meta-data. The pid is GameHost.PID
        // (7), passed in through the SdkConfig.
        assertEquals("1001", body.get("appid").getAsString());
        assertEquals(String.valueOf(GameHost.PID), body.get("pid").getAsString());
        // the role data is saved first, so the report carries it
        assertEquals("42", body.get("roleId").getAsString());
        assertEquals(12, body.get("roleLevel").getAsInt());
        assertEquals(3, body.get("serverId").getAsInt());
        // fromGame is "1" for a game event, while SDK actions such as sdkRegister carry no such
        // field.
        assertEquals("1", body.get("fromGame").getAsString());
        // The JSON string passed as the third argument lands under ext, so {"gold":100} yields
        // ext.gold 100.
        assertEquals(100, body.getAsJsonObject("ext").get("gold").getAsInt());

        ThinkingAnalyticsSDK.Record record = Reports.awaitTrack("ta-sdk", "upgrade");
        assertEquals(100, record.properties.optInt("gold"));
        assertEquals("42", record.properties.optString("roleId"));
        // The game's project is left out for a user event; it receives thinking events.
        assertTrue(Reports.tracks("ta-game", "upgrade").isEmpty());
    }
}
