/*
 * Every level method hands its message and optional tag to text() and passes the result to
 * android.util.Log at that level under the one fixed logcat tag. The (msg, tag) and (tag, msg)
 * overloads give identical output, so callers may use either order.
 */
package com.q1.sdk.common.utils.log;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * The SDK's logcat output: tag "Q1SDK_SDK", the message prefixed with the module's Q1Tag. The tag
 * may come before or after the message; without one the message is logged as is.
 */
public class Q1LogUtils {
    private static final String TAG = "Q1SDK_SDK";

    /**
     * With a tag the result is "[NAME] msg", e.g. tag Q1_UTILS and "x" give "[Q1_UTILS] x".
     * String.valueOf and concatenation both turn a null msg into "null", so no overload throws on
     * a null message.
     */
    private static String text(Q1Tag tag, String msg) {
        return tag == null ? String.valueOf(msg) : "[" + tag.name() + "] " + msg;
    }

    public static void v(Q1Tag tag, String msg) {
        Log.v(TAG, text(tag, msg));
    }

    public static void d(String msg) {
        Log.d(TAG, text(null, msg));
    }

    public static void d(Q1Tag tag, String msg) {
        Log.d(TAG, text(tag, msg));
    }

    /**
     * Same output as d(tag, msg); only the argument order differs.
     */
    public static void d(String msg, Q1Tag tag) {
        Log.d(TAG, text(tag, msg));
    }

    public static void i(String msg) {
        Log.i(TAG, text(null, msg));
    }

    public static void i(Q1Tag tag, String msg) {
        Log.i(TAG, text(tag, msg));
    }

    public static void i(String msg, Q1Tag tag) {
        Log.i(TAG, text(tag, msg));
    }

    public static void w(String msg) {
        Log.w(TAG, text(null, msg));
    }

    public static void w(Q1Tag tag, String msg) {
        Log.w(TAG, text(tag, msg));
    }

    public static void w(String msg, Q1Tag tag) {
        Log.w(TAG, text(tag, msg));
    }

    public static void e(String msg) {
        Log.e(TAG, text(null, msg));
    }

    public static void e(Q1Tag tag, String msg) {
        Log.e(TAG, text(tag, msg));
    }

    public static void e(String msg, Q1Tag tag) {
        Log.e(TAG, text(tag, msg));
    }
}
