package com.q1.sdk.common.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops repeated taps: a tap on the same view within the interval of the last accepted one is
 * invalid.
 */
public class AntiShakeUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isInvalidClick(View view, long interval) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICK.put(view, now);
        return false;
    }
}
