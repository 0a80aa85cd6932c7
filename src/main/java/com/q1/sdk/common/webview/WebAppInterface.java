package com.q1.sdk.common.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONObject;

/**
 * The bridge of an H5 game page, which reaches it as window.Android (or window.AndroidGameBridge):
 * trackEvent(eventId, extension) goes to the game's H5Callback.onTrackEvent, close() ends the game
 * window (the window tells H5Callback.onFinish as it closes), resume() gives the page the focus back.
 * The game's events reach the page through triggerEvent, which calls
 * window.onQ1TriggerEvent(eventName, json). One page is served at a time: the window that opens
 * sets its activity and callback.
 */
public class WebAppInterface {

    private static volatile WebAppInterface sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private WebLoadUrlCallback mCallback;

    /**
     * The window that shows the page.
     */
    public interface WebLoadUrlCallback {
        /**
         * Loads url (a javascript: url) in the page.
         */
        void loadJsUrl(String url);

        void close();

        void resume();
    }

    public static WebAppInterface getInstance() {
        if (sInstance == null) {
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface();
                }
            }
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(WebLoadUrlCallback callback) {
        mCallback = callback;
    }

    /**
     * Sends the game's event to the page. Nothing happens while no page is open.
     */
    public void triggerEvent(String eventName, String json) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerEvent eventName:" + eventName + ", json:" + json);
        WebLoadUrlCallback callback = mCallback;
        if (callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerEvent no page open");
            return;
        }
        callback.loadJsUrl("javascript:window.onQ1TriggerEvent && window.onQ1TriggerEvent("
                + JSONObject.quote(eventName) + ", " + JSONObject.quote(json) + ");");
    }

    @JavascriptInterface
    public void trackEvent(String eventId, String extension) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "trackEvent eventId:" + eventId + ", extension:" + extension);
        OtherCallbackManager.getInstance().onH5TrackEventCallback(eventId, extension);
    }

    @JavascriptInterface
    public void close() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "H5 close");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebLoadUrlCallback callback = mCallback;
                if (callback != null) {
                    callback.close();
                }
            }
        });
    }

    /**
     * Tells the game that its H5 window closed.
     */
    static void notifyFinish() {
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null) {
            h5Callback.onFinish();
        }
    }

    @JavascriptInterface
    public void resume() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebLoadUrlCallback callback = mCallback;
                if (callback != null) {
                    callback.resume();
                }
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        Activity activity = mActivity;
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            mMainHandler.post(runnable);
        }
    }
}
