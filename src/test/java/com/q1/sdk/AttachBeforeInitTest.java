/*
 * Makes the static calls a game may make before init (onAppAttachBaseContext, setEnvironment,
 * shouldShowPrivacyPolicy, sdkVersion), then starts the host. It waits for onInit and checks that
 * it reports code 0 and that sdkVersion is unchanged after init.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game forwards attachBaseContext and asks the SDK before init; then the start runs. */
@RunWith(RobolectricTestRunner.class)
public class AttachBeforeInitTest {

    @Test
    public void callsBeforeInitReturnAndTheStartStillRuns() {
        GameHost host = new GameHost();

        Q1PlatformSDK.onAppAttachBaseContext(host.app, host.app.getBaseContext());
        Q1PlatformSDK.setEnvironment(0);
        Q1PlatformSDK.shouldShowPrivacyPolicy();
        String version = Q1PlatformSDK.sdkVersion();

        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit"));
        // The message argument prints every recorded callback call if the check fails.
        assertTrue(host.callback.calls.toString(), host.callback.has("onInit(0,"));
        assertEquals(version, Q1PlatformSDK.sdkVersion());
    }
}
