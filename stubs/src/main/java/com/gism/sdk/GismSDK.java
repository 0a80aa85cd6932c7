/*
 * Stand-in for the UC Gism SDK (ad conversion tracking), which no registry serves. Only the
 * members UcAdManagerImpl calls; each call is recorded in `calls` ("name arg") so tests can
 * check what the SDK was given.
 */
package com.gism.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        calls.add(call);
    }

    public static void init(GismConfig config) {
        record("init " + config);
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        record("onEvent " + event);
    }

    public static void onLaunchApp() {
        record("onLaunchApp");
    }

    public static void onExitApp() {
        record("onExitApp");
    }
}
