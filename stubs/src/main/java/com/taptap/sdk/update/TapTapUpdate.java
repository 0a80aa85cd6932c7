/*
 * Stand-in for the TapTap update SDK (the SDK is not served by any registry): updateGame shows the
 * update prompt once TapTapSdk is started (isPromptShown); a test plays the player closing it
 * (closePrompt), which answers onCancel. Calls are recorded in `calls`.
 */
package com.taptap.sdk.update;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapUpdate {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static volatile TapTapUpdateCallback sCallback;

    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        calls.add("updateGame");
        sCallback = TapTapSdk.isInitialized() ? callback : null;
    }

    public static boolean isPromptShown() {
        return sCallback != null;
    }

    /** The player closes the update prompt. */
    public static void closePrompt() {
        TapTapUpdateCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void reset() {
        sCallback = null;
        calls.clear();
    }
}
