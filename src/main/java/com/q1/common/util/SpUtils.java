/*
 * Static get and put helpers over one private SharedPreferences file named q1_common_sp, opened
 * again from the Q1ContextWrapper context on every call. Writes use apply, so a later read in the
 * same process sees the new value at once while the disk write happens in the background. A
 * missing key reads as an empty string, 0, 0L or false.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * SDK 公共 SharedPreferences，使用 Q1ContextWrapper 中的 Application
 */
public class SpUtils {

    private static final String SP_NAME = "q1_common_sp";

    /**
     * Not cached, so the context must already be set before any method here runs, other than
     * getString.
     */
    private static SharedPreferences getSp() {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // a call before the SDK has its context reads nothing
        if (Q1ContextWrapper.getContext() == null) {
            // Same result as a missing key, so a caller cannot tell the two cases apart.
            return "";
        }
        return getSp().getString(key, "");
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        // Uses 0 as the default for a missing key.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }
}
