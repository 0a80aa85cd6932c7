/*
 * Stand-in for Bytedance's Hume reader, which reads the ad channel written into a sub-package
 * APK. The stand-in reads no APK: it answers the channel a test put in `channel` (null when
 * none, as for a package without one).
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static volatile String channel;

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return "standin";
    }
}
