/*
 * Lazily created singleton with no state or methods of its own beyond getInstance.
 */
package com.q1.sdk.plugin.manager;

/**
 * The SDK's properties, handed to the game by getSDKProperties().
 */
public class PropertiesManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands every thread a fully built
     * instance.
     */
    private static volatile PropertiesManager sInstance;

    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }
        return sInstance;
    }
}
