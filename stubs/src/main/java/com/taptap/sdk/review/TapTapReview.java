/*
 * Stand-in for the TapTap review SDK (the SDK is not served by any registry): opens the game's
 * review page in TapTap (isOpened) once TapTapSdk is started. Calls are recorded in `calls`.
 */
package com.taptap.sdk.review;

import com.taptap.sdk.core.TapTapSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapReview {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static volatile boolean sOpened;

    public static void openReview() {
        calls.add("openReview");
        sOpened = TapTapSdk.isInitialized();
    }

    public static boolean isOpened() {
        return sOpened;
    }

    public static void reset() {
        sOpened = false;
        calls.clear();
    }
}
