package com.q1.sdk.report;

import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/** A mistake the SDK checks in a game's call is reported to the analytics project; the call returns. */
@RunWith(RobolectricTestRunner.class)
public class DevMistakeTest {

    @Test
    public void aCheckedMistakeIsReportedAndTheCallReturns() {
        Reports.startWithAnalytics("ta-sdk", "ta-game");

        Q1PlatformSDK.trackEvent("", null, 0);

        ThinkingAnalyticsSDK.Record record = Reports.awaitTrack("ta-sdk", "gameDevError");
        assertTrue(record.properties.toString(), record.properties.optString("message").contains("上报事件为空"));
    }
}
