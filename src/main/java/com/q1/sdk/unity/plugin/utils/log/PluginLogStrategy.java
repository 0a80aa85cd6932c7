/*
 * Sends each log level to CommLogUtils under the Q1_OTHER tag. The caller's tag is not passed on
 * separately; it is prefixed to the message, as in "tag: msg".
 */
package com.q1.sdk.unity.plugin.utils.log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

/**
 * The plugin's log through the common library's log (when the SDK's common library is present).
 */
public class PluginLogStrategy implements UnityPluginLog.LogStrategy {

    @Override
    public void d(String tag, String msg) {
        CommLogUtils.d(Q1Tag.Q1_OTHER, tag + ": " + msg);
    }

    @Override
    public void e(String tag, String msg) {
        CommLogUtils.e(Q1Tag.Q1_OTHER, tag + ": " + msg);
    }

    @Override
    public void i(String tag, String msg) {
        CommLogUtils.i(Q1Tag.Q1_OTHER, tag + ": " + msg);
    }

    @Override
    public void v(String tag, String msg) {
        // Verbose has no separate level here and is logged at debug.
        CommLogUtils.d(Q1Tag.Q1_OTHER, tag + ": " + msg);
    }

    @Override
    public void w(String tag, String msg) {
        CommLogUtils.w(Q1Tag.Q1_OTHER, tag + ": " + msg);
    }
}
