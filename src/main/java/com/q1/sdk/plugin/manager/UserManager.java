package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the user plugins by plugin type (1 Q1, 2 channel). A later plugin of the same type
 * replaces the earlier one.
 */
public class UserManager {
    private static volatile UserManager sInstance;

    private final ConcurrentHashMap<Integer, IUser> mPlugins = new ConcurrentHashMap<>();

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPlugin(IUser user) {
        if (user == null) {
            SDKLogUtils.w("UserManager registerPlugin fail, plugin is null.");
            return;
        }
        mPlugins.put(user.getPluginType(), user);
    }

    /**
     * null when no plugin of this type is registered.
     */
    public IUser getPlugin(int type) {
        return mPlugins.get(type);
    }
}
