package com.q1.sdk.unity.plugin.utils.log;

import android.util.Log;

/**
 * The plugin's log straight to logcat, when the common library's log is absent.
 */
public class CommonLogStrategy implements UnityPluginLog.LogStrategy {

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
