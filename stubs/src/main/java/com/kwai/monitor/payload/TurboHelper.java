/*
 * Stand-in for the Kuaishou payload helper that reads the ad channel written into a sub-package
 * APK. The stand-in reads no APK: it answers the channel a test put in `channel` (null when
 * none, as for a package without one).
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static volatile String channel;

    public static String getChannel(Context context) {
        return channel;
    }
}
