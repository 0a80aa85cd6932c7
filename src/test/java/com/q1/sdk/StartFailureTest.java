/*
 * Makes the settings endpoint answer with failure 4031 while closed is true, each reply encrypted
 * for the request's pid. It checks that init reports onGetConfigCallback(false) and onInit(4031,
 * after exactly two fetches. Clearing closed then lets a second Q1PlatformSDK.init fetch the
 * normal settings and answer onInit(0,.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.BackendStandIn;
import standin.backend.Reply;

/** Rule: a refused settings fetch is retried once, then init fails with the server's code. */
@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {

    @Test
    public void refusedSettingsAreRetriedThenInitFailsWithTheServerCode() {
        GameHost host = new GameHost();
        AtomicBoolean closed = new AtomicBoolean(true);
        // closed is read on every request, so one handler serves both the failing and the later
        // passing fetch; the body is the JSON of a failure or of the settings envelope, encrypted
        // with the request's pid.
        host.backend.handle(Router.Cmd.GET_APPSETTING_ENCRYPT, request -> Reply.text(BackendStandIn.encryptForPid(
                new Gson().toJson(closed.get() ? Reply.failure(4031, "scheme closed") : Reply.envelope(host.backend.settings())),
                request.query("pid"))));

        host.start();
        // Waits for any onInit, whether it succeeds or fails.
        GameHost.await("onInit", () -> host.callback.has("onInit"));

        assertTrue(host.callback.calls.toString(), host.callback.has("onGetConfigCallback(false)"));
        assertTrue(host.callback.calls.toString(), host.callback.has("onInit(4031,"));
        // Two requests: the first fetch and one retry.
        assertEquals(2, host.backend.requests(Router.Cmd.GET_APPSETTING_ENCRYPT).size());

        // a new init after the failure starts again and succeeds with the settings served now
        closed.set(false);
        // A fresh config from the same host starts init again on the same app.
        Q1PlatformSDK.init(host.app, host.config());
        GameHost.await("onInit(0", () -> host.callback.has("onInit(0,"));
    }
}
