/*
 * Reads the device's available memory from the system activity service, returning 0 whenever
 * either the context or that service is absent.
 */
package com.q1.sdk.apm.utils.memory;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfo {

    /**
     * The device's available memory in bytes (0 without a context).
     */
    public static long getAvailMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null, so a missing service reads as 0 bytes, which a caller
        // cannot tell apart from a device with no free memory.
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, so availMem is only valid after this
        // call.
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
