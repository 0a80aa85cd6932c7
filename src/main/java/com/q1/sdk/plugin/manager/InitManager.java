package com.q1.sdk.plugin.manager;

import android.app.Application;

import com.q1.common.init.AppInitializer;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * Starts the plugins: runs the initializers listed in the manifest (core, user, pay), which
 * register the user, pay and third plugins. Runs them once, however often it is called.
 */
public class InitManager {
    private static volatile InitManager sInstance;

    public static InitManager getInstance() {
        if (sInstance == null) {
            synchronized (InitManager.class) {
                if (sInstance == null) {
                    sInstance = new InitManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        SDKLogUtils.i("[InitManager] init()");
        AppInitializer.getInstance(application).discoverAndInitialize();
    }
}
