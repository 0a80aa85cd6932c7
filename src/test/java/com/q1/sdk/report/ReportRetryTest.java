/*
 * Checks that a BC action report rejected by the backend is sent a second time with the same body.
 * A handler on the action path answers 500 to the first guildJoined request and ok to every later
 * one. The test then waits up to 20 s for a second copy.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.backend.BackendStandIn;
import standin.backend.Reply;

/** Rule: a report the backend fails is sent again, once it is taken. */
@RunWith(RobolectricTestRunner.class)
public class ReportRetryTest {
    private static final String ACTIONS = BackendStandIn.REPORT_ACTION_PATH;

    @Test
    public void aFailedReportIsSentAgain() {
        GameHost host = new GameHost();
        AtomicInteger answered = new AtomicInteger();
        host.backend.handle(ACTIONS, request -> {
            // Other reports on the same path, such as the SDK's own actions, are answered ok, so
            // only this event's first try fails.
            boolean ours = request.body().contains("\"guildJoined\"");
            // Because of &&, incrementAndGet runs only when ours is true, so answered counts
            // guildJoined requests alone and only the first of them gets 500.
            return ours && answered.incrementAndGet() == 1 ? Reply.status(500) : Reply.ok(null);
        });
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.trackUserEvent("guildJoined", GameData.GameDataBuilder.aGameData().build(), "{\"guild\":\"g7\"}");

        Reports.awaitBc(host, ACTIONS, "guildJoined");
        // the retry sends again 10 s later
        long end = System.currentTimeMillis() + 20_000;
        // Loops in 100 ms idles until two copies arrive or 20 s pass, which is twice the retry
        // delay.
        while (Reports.bc(host, ACTIONS, "guildJoined").size() < 2 && System.currentTimeMillis() < end) {
            Reports.idle(100);
        }
        // The extra idle lets a third send, if one happened, show up in the size check.
        Reports.idle(500);
        List<JsonObject> sent = Reports.bc(host, ACTIONS, "guildJoined");
        assertEquals(sent.toString(), 2, sent.size());
        // The bodies are compared as parsed JSON, so the resend must carry the same fields and
        // values.
        assertEquals(sent.get(0), sent.get(1));
        assertEquals("g7", sent.get(1).getAsJsonObject("ext").get("guild").getAsString());
    }
}
