/*
 * Stand-in for AndroidAutoSize's per-activity adapt table (the library is not served by any
 * registry).
 */
package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.Map;

public class ExternalAdaptManager {
    private final Map<String, ExternalAdaptInfo> mAdaptInfos = new HashMap<>();

    public synchronized ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> targetClass, ExternalAdaptInfo info) {
        mAdaptInfos.put(targetClass.getCanonicalName(), info);
        return this;
    }
}
