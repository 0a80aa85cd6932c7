/*
 * Shared helpers for the hotfix tests. They read the BC reports recorded at REPORT_APP_START_PATH,
 * wait for a given patch step, start and fetch a module's hotfix, and check that a module has
 * nothing installed.
 */
package com.q1.sdk.common.mender;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.testing.GameHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.RecordedRequest;

/** What the hotfix tests read: the "extra" of each BC report of a patch step. */
final class Hotfix {
    /**
     * This device id is sent with every fetch, so MenderRefusalTest can blacklist it on the
     * backend.
     */
    static final String DEVICE = "device-1";

    private Hotfix() {
    }

    /**
     * Scans every recorded report on each call. It returns, in arrival order, the "extra" of each
     * report whose action matches, as JSON text: a string extra comes back quoted, like
     * "\"code=6\"", and a missing or JSON-null extra comes back as "null".
     */
    static List<String> steps(GameHost host, String action) {
        List<String> extras = new ArrayList<>();
        for (RecordedRequest request : host.backend.requests(BackendStandIn.REPORT_APP_START_PATH)) {
            JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
            if (body.has("action") && action.equals(body.get("action").getAsString())) {
                extras.add(String.valueOf(body.getAsJsonObject("ext").get("extra")));
            }
        }
        return extras;
    }

    static void awaitStep(GameHost host, String action, String extra) {
        // Polls steps() until the expected extra appears for that action; the wait's label names
        // both.
        GameHost.await(action + " " + extra, () -> steps(host, action).contains(extra));
    }

    /** Starts the hotfix of a module as its initializer does, then fetches the patches. */
    static void startAndFetch(GameHost host, String menderId) {
        // Initializing comes first, so the module is registered before fetchAllPatch asks for its
        // patch.
        Q1MenderManager.initQ1Mender(host.app, menderId);
        Q1MenderManager.fetchAllPatch("1001", String.valueOf(GameHost.PID), "u1", DEVICE);
    }

    static boolean nothingInstalled(GameHost host, String menderId) {
        // list() returns null when the module's directory does not exist.
        String[] files = new File(host.app.getFilesDir(), "mender/" + menderId).list();
        // A module counts as empty only if the stored version is 0, no path is stored and its
        // directory is missing or empty.
        return SpHelper.getPatchVersion(menderId) == 0 && SpHelper.getPatchPath(menderId) == null
                && (files == null || files.length == 0);
    }
}
