package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the pay plugins by plugin type (1 Q1, 2 channel). A later plugin of the same type replaces
 * the earlier one.
 */
public class PayManager {
    private static volatile PayManager sInstance;

    private final ConcurrentHashMap<Integer, IPay> mPlugins = new ConcurrentHashMap<>();

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPlugin(IPay pay) {
        if (pay == null) {
            SDKLogUtils.w("PayManager registerPlugin fail, plugin is null.");
            return;
        }
        mPlugins.put(pay.getPluginType(), pay);
    }

    /**
     * null when no plugin of this type is registered.
     */
    public IPay getPlugin(int type) {
        return mPlugins.get(type);
    }
}
