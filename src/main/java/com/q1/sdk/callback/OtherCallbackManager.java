/*
 * Holds one optional click callback and one optional H5 callback in a lazily created, process-wide
 * instance, and forwards recharge clicks and H5 tracking events to them. Callers register through
 * the setters, and a later call replaces the earlier callback. Each forwarding method logs a
 * warning and does nothing while its callback is unset.
 */
package com.q1.sdk.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OtherCallbackManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile OtherCallbackManager sInstance;

    private ClickCallback mClickCallback;
    private H5Callback mH5Callback;

    public static OtherCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (OtherCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OtherCallbackManager();
                }
            }
        } 
        return sInstance;
    }

    public ClickCallback getClickCallback() {
        // Logs at warning level on every read, including the read made by onClickRechargeCallback.
        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is: " + mClickCallback);
        return mClickCallback;
    }

    public H5Callback getH5Callback() {
        return mH5Callback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }
    public void setH5Callback(H5Callback h5Callback) {
        mH5Callback = h5Callback;
    }

    public void onClickRechargeCallback() {
        ClickCallback clickCallback = getClickCallback();
        if (clickCallback == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is null");
            return ;
        }
        clickCallback.onClickRechargeCallback();
    }

    public void onH5TrackEventCallback(String eventId, String extension) {
        H5Callback h5Callback = getH5Callback();
        if (h5Callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "H5Callback is null");
            return ;
        }
        h5Callback.onTrackEvent(eventId, extension);
    }
}
