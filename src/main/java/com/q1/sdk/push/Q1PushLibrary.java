package com.q1.sdk.push;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The lifecycle hook of the push module. The push module is not part of this SDK build, so the
 * hook only logs.
 */
public class Q1PushLibrary {

    /**
     * The game went to the background (CoreActivityCallback.onPause).
     */
    public static void onPause() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "Q1PushLibrary onPause, no push module");
    }
}
