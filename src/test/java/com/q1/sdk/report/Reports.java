package com.q1.sdk.report;

import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.testing.GameHost;

import java.util.ArrayList;
import java.util.List;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import standin.backend.RecordedRequest;

/** What the report tests read: the BC reports the stand-in received, the analytics SDK's tracks. */
final class Reports {
    private Reports() {
    }

    /** The JSON bodies of the BC reports of an action received at a report path. */
    static List<JsonObject> bc(GameHost host, String path, String action) {
        List<JsonObject> bodies = new ArrayList<>();
        for (RecordedRequest request : host.backend.requests(path)) {
            JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
            if (body.has("action") && action.equals(body.get("action").getAsString())) {
                bodies.add(body);
            }
        }
        return bodies;
    }

    static JsonObject awaitBc(GameHost host, String path, String action) {
        GameHost.await(action + " at " + path, () -> !bc(host, path, action).isEmpty());
        return bc(host, path, action).get(0);
    }

    /** The events the analytics SDK instance of a project tracked under a name. */
    static List<ThinkingAnalyticsSDK.Record> tracks(String project, String event) {
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.getInstance(project);
        assertNotNull(project + " not started", sdk);
        List<ThinkingAnalyticsSDK.Record> found = new ArrayList<>();
        for (ThinkingAnalyticsSDK.Record record : sdk.getRecords()) {
            if ("track".equals(record.type) && event.equals(record.name)) {
                found.add(record);
            }
        }
        return found;
    }

    static ThinkingAnalyticsSDK.Record awaitTrack(String project, String event) {
        GameHost.await(event + " in " + project, () -> !tracks(project, event).isEmpty());
        return tracks(project, event).get(0);
    }

    /** Runs the main looper for a while, for what must not arrive. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        GameHost.await("time", () -> System.currentTimeMillis() >= end);
    }

    /** Starts the SDK with both analytics projects configured and waits for onInit. */
    static GameHost startWithAnalytics(String sdkProject, String gameProject) {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_THINKING_SDK_APPID", sdkProject);
        host.metaData().putString("Q1_THINKING_APPID", gameProject);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        return host;
    }
}
