package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.kwai.monitor.log.TurboAgent;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The start brings up the ad platforms the game's meta-data enables; an ad login event
 * reaches the enabled platform's SDK and is reported as Q1_THIRD_LOGIN; a platform without its
 * meta-data gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAttributionTest {

    @Test
    public void adLoginReachesTheEnabledPlatformAndIsReported() {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_TOUTIAO_APPID", "tt-77");
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        GameHost.await("toutiao init", () -> AppLog.calls.stream().anyMatch(c -> c.startsWith("init ")));

        // as the user module does after a returning player's login
        AdParams params = new AdParams();
        params.loginResult = true;
        params.userId = "u-9";
        Advertiser.getInstance().login(params);

        assertTrue(AppLog.calls.toString(), AppLog.calls.contains("onEventRegister sdkLogin, true"));
        Reports.awaitBc(host, BackendStandIn.REPORT_ACTION_PATH, ActionConstants.Q1_THIRD_LOGIN);
        Reports.idle(200);
        List<JsonObject> toutiao = bySdk(host, ActionConstants.Q1_THIRD_LOGIN, "toutiao");
        assertEquals(1, toutiao.size());
        JsonObject ext = toutiao.get(0).getAsJsonObject("ext");
        assertEquals("tt-77", ext.get("thirdAppId").getAsString());
        assertTrue(ext.get("thirdAppLoginSuccess").getAsBoolean());
        assertTrue(ext.get(ActionConstants.Q1_THIRD_RANDOM_LOGIN).getAsBoolean());
        assertFalse(toutiao.get(0).has("fromGame"));

        // Kuaishou has no app id in the meta-data: its SDK is not started nor given the event
        assertTrue(TurboAgent.calls.toString(), TurboAgent.calls.isEmpty());
        assertTrue(bySdk(host, ActionConstants.Q1_THIRD_LOGIN, "kuaishou").isEmpty());
    }

    private static List<JsonObject> bySdk(GameHost host, String action, String sdkName) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject body : Reports.bc(host, BackendStandIn.REPORT_ACTION_PATH, action)) {
            if (sdkName.equals(body.getAsJsonObject("ext").get("thirdSdkName").getAsString())) {
                found.add(body);
            }
        }
        return found;
    }
}
