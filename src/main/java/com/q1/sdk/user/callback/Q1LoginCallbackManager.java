/*
 * Holds one process-wide login callback in a lazily created singleton. Registering replaces any
 * earlier callback, and get returns null until one is registered.
 */
package com.q1.sdk.user.callback;

import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

public class Q1LoginCallbackManager {
    private volatile static Q1LoginCallbackManager sInstance;

    public static Q1LoginCallbackManager getInstance() {
        // Double-checked locking; the volatile field makes the created instance visible to other
        // threads.
        if (sInstance == null) {
            synchronized (Q1LoginCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new Q1LoginCallbackManager();
                }
            }
        }
        return sInstance;
    }

    private volatile IBaseLoginCallback mIQ1LoginCallback;

    public IBaseLoginCallback getLoginCallback() {
        return mIQ1LoginCallback;
    }

    public void registerLoginCallback(IBaseLoginCallback IQ1LoginCallback) {
        mIQ1LoginCallback = IQ1LoginCallback;
    }

}
