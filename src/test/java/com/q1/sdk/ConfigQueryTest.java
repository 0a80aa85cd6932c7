/*
 * Puts known values into the host backend's settings before start and waits for onInit with code
 * 0. It then checks each Q1PlatformSDK config query against those values.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The game's config queries answer from the settings the start fetched. */
@RunWith(RobolectricTestRunner.class)
public class ConfigQueryTest {

    @Test
    public void queriesAnswerFromTheFetchedSettings() {
        GameHost host = new GameHost();
        Map<String, Object> settings = host.backend.settings();
        settings.put("company", "Query Games");
        settings.put("agreementBtnShow", 0);
        settings.put("logoutBtnShow", 1);
        settings.put("extKeys", "{\"server\":\"s1\"}");
        // setSettings is called before start, so the fetch during start sees these values.
        host.backend.setSettings(settings);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        assertEquals("Query Games", Q1PlatformSDK.getCompanyName());
        // agreementBtnShow 0 reads as false, and logoutBtnShow 1 reads as true through
        // isLogoffBtnShow.
        assertFalse(Q1PlatformSDK.isAgreementBtnShow());
        assertTrue(Q1PlatformSDK.isLogoffBtnShow());
        // extKeys comes back as the same JSON string, not parsed.
        assertEquals("{\"server\":\"s1\"}", Q1PlatformSDK.getExtParams());
        assertEquals("Query Games", Q1PlatformSDK.getConfigValueForKey("company"));
        // A key absent from the settings yields null.
        assertNull(Q1PlatformSDK.getConfigValueForKey("noSuchSetting"));
        assertEquals(GameHost.PID, Q1PlatformSDK.getConfig().getPid());
        assertFalse(Q1PlatformSDK.isChannelSDK());
        // the account module's answer (Q1User, registered by UserInit)
        assertFalse(Q1PlatformSDK.isSupport("login"));
    }
}
