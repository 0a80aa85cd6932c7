/*
 * Holds one process-wide IBasePayCallback in a lazily created singleton. registerPayCallback
 * replaces any earlier callback, and getPayCallback returns null until one is registered.
 */
package com.q1.sdk.pay.callback;

import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * 支付回调接收管理
 */
public class Q1PayCallbackManager {

    private static volatile Q1PayCallbackManager sInstance;

    /**
     * Double-checked locking on the volatile field creates only one instance, even with concurrent
     * first calls.
     */
    public static Q1PayCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (Q1PayCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new Q1PayCallbackManager();
                }
            }
        }
        return sInstance;
    }

    private volatile IBasePayCallback mIQ1PayCallback;

    public IBasePayCallback getPayCallback() {
        return mIQ1PayCallback;
    }

    public void registerPayCallback(IBasePayCallback basePayCallback) {
        this.mIQ1PayCallback = basePayCallback;
    }


}
