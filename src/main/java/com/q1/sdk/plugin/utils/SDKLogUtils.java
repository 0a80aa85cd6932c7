/*
 * Thin wrappers over android.util.Log at the debug, info, warn and error levels, all under one
 * fixed tag.
 */
package com.q1.sdk.plugin.utils;

import android.util.Log;

/**
 * Logcat output of the plugin layer.
 */
public class SDKLogUtils {
    private static final String TAG = "Q1SDK_Plugin";

    /**
     * String.valueOf turns a null message into the text "null" instead of passing null on to Log.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
