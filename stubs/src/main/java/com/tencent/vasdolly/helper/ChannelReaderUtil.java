/*
 * Stand-in for VasDolly's channel reader, which reads the channel written into a sub-package
 * APK. The stand-in reads no APK: it answers the channel a test put in `channel` (null when
 * none, as for a package without one).
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static volatile String channel;

    public static String getChannel(Context context) {
        return channel;
    }
}
