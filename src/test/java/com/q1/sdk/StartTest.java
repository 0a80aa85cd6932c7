/*
 * Starts a host on settings that carry a company name. It then checks init's callbacks, that
 * getCompanyName returns the fetched value, and that the host callback is registered once in
 * CallbackManager. A second init and setQ1Callback afterwards must not fetch settings again, send
 * another onInit or add null to the callbacks.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.common.http.Router;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A game starts the SDK through the facade; the result comes from the stand-in's settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initAnswersOnInitWithTheFetchedSettingsOnceAndIgnoresASecondInit() {
        GameHost host = new GameHost();
        Map<String, Object> settings = host.backend.settings();
        settings.put("company", "Stand-in Games");
        // The edited map is set back before start, so the single settings fetch returns it.
        host.backend.setSettings(settings);

        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit"));

        assertTrue(host.callback.calls.toString(), host.callback.has("onInit(0,"));
        assertTrue(host.callback.has("onGetConfigCallback(true)"));
        assertTrue(host.callback.has("onAgreePriCallback(true)"));
        // The company name read back is the one put into the served settings.
        assertEquals("Stand-in Games", Q1PlatformSDK.getCompanyName());
        // the callback came in through the config and through setMainActivity: registered once
        assertEquals(1, CallbackManager.getInstance().getCallbacks().stream()
                .filter(c -> c == host.callback).count());

        Q1PlatformSDK.init(host.app, host.config());
        Q1PlatformSDK.setQ1Callback(host.callback);
        // An always-true condition, used for the settling its label names, so work queued by the
        // two calls above has run before the counts are read.
        GameHost.await("a settled main loop", () -> true);
        // There is still one settings request and one onInit, so the second init fetched nothing
        // and answered nothing.
        assertEquals(1, host.backend.requests(Router.Cmd.GET_APPSETTING_ENCRYPT).size());
        assertEquals(1, host.callback.count("onInit"));
        // The repeated setQ1Callback must not leave a null entry among the registered callbacks.
        assertFalse(CallbackManager.getInstance().getCallbacks().contains(null));
    }
}
