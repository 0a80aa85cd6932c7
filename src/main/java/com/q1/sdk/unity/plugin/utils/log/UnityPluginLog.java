/*
 * Static logging front end that turns any message object into a string and forwards it, under a
 * default or given tag, to a LogStrategy picked on first use. The strategy is PluginLogStrategy
 * when com.q1.common.util.CommLogUtils can be loaded and CommonLogStrategy otherwise, and it stays
 * fixed afterwards.
 */
package com.q1.sdk.unity.plugin.utils.log;

import android.util.Log;

public class UnityPluginLog {
    private static final String DEF_TAG = "Q1SDK_UnityPlugin";
    private static LogStrategy sContext;


    /**
     * A null message logs as the empty string; if toString throws, a warning is logged and the
     * literal "null" is used instead.
     */
    private static String convert(Object msg) {
        String s = "";

        if (msg == null) {
            return s;
        }

        try {

            s = msg.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // This nested warning converts a String, whose toString cannot throw, so it does not
            // loop back here.
            w("Q1SDK", "[ Q1LogUtils ], convert fail msg: " + e.getMessage());
            s = "null";
        }

        return s;
    }

    public static void d(Object msg) {
        getContext().d(DEF_TAG, convert(msg));
    }

    public static void d(String tag, Object msg) {
        getContext().d(tag, convert(msg));
    }

    public static void e(Object msg) {
        getContext().e(DEF_TAG, convert(msg));
    }

    public static void e(String tag, Object msg) {
        getContext().e(tag, convert(msg));
    }

    private static LogStrategy getContext() {
        // Only probes whether the class exists; the probe runs once, since the chosen strategy is
        // cached in sContext.
        if (sContext == null) {
            try {
                Class.forName("com.q1.common.util.CommLogUtils");
                sContext = new PluginLogStrategy();
                Log.i("Q1SDK", "[ Q1LogUtils ], going APM Logcat!!");
            } catch (ClassNotFoundException e) {
                Log.i("Q1SDK", "[ Q1LogUtils ], going COMMON Logcat!!");
                sContext = new CommonLogStrategy();
            }
        }
        return sContext;
    }

    public static void i(Object msg) {
        getContext().i(DEF_TAG, convert(msg));
    }

    public static void i(String tag, Object msg) {
        getContext().i(tag, convert(msg));
    }

    public static void v(Object msg) {
        getContext().v(DEF_TAG, convert(msg));
    }

    public static void v(String tag, Object msg) {
        getContext().v(tag, convert(msg));
    }

    public static void w(Object msg) {
        getContext().w(DEF_TAG, convert(msg));
    }

    public static void w(String tag, Object msg) {
        getContext().w(tag, convert(msg));
    }

    public interface LogStrategy {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }
}
