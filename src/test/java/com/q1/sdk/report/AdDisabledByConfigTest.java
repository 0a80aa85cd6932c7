/*
 * Checks that the backend's encrypted "callback" setting can switch off an ad platform that the
 * manifest meta-data enables. The test edits the shared backend settings before start. It waits
 * until a Q1_THIRD_INIT_FAILED report for toutiao reaches the app-start path, then sends an ad
 * login. Neither the toutiao SDK's call log nor the action reports may show that login.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.BackendStandIn;

/**
 * Rule: the backend's ad callback config switches the ad platforms off (an init rule at
 * 0 %): a platform the meta-data enables then gets nothing, and no Q1_THIRD_LOGIN is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDisabledByConfigTest {

    @Test
    public void aPlatformDisabledByConfigGetsNothing() {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_TOUTIAO_APPID", "tt-77");
        // The settings are read, changed and written back with setSettings before host.start(), so
        // the start already runs with the zero-percent rule in place.
        Map<String, Object> settings = host.backend.settings();
        // from day 1 on, 0 % of the installs start the ad platforms
        settings.put("callback", AESHelper.encrypt(
                "{\"dataRetentionRules\":{\"limitType\":1,\"rules\":[{\"rule\":2,\"day\":1,\"percentage\":0}]}}",
                CommConstants.REPORT_KEY));
        host.backend.setSettings(settings);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // The toutiao init-failed report is the sign that the rule was applied, and the login is
        // sent only after it appears.
        GameHost.await("toutiao init report", () -> Reports.bc(host, BackendStandIn.REPORT_APP_START_PATH,
                ActionConstants.Q1_THIRD_INIT_FAILED).stream()
                .anyMatch(b -> "toutiao".equals(b.getAsJsonObject("ext").get("thirdSdkName").getAsString())));

        AdParams params = new AdParams();
        params.loginResult = true;
        Advertiser.getInstance().login(params);

        // Half a second of main-looper idling gives any late report or SDK call time to arrive,
        // since an absence cannot be awaited.
        Reports.idle(500);
        assertTrue(AppLog.calls.toString(), AppLog.calls.isEmpty());
        // Only toutiao's Q1_THIRD_LOGIN reports are counted, picked out by the ext.thirdSdkName
        // field.
        assertEquals(0, Reports.bc(host, BackendStandIn.REPORT_ACTION_PATH, ActionConstants.Q1_THIRD_LOGIN).stream()
                .filter(b -> "toutiao".equals(b.getAsJsonObject("ext").get("thirdSdkName").getAsString())).count());
    }
}
