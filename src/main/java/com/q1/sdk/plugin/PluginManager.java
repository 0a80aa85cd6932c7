/*
 * A single shared entry point that forwards third-party feature calls (achievements, moments,
 * sharing, review, notifications) to ThirdManager and account and payment calls to a login or pay
 * adapter. That adapter is chosen on each call from an SDK type, which is detected once by
 * reflection and then cached. It also relays activity and application lifecycle events to two
 * listener lists, in the order the listeners were added. The application list is rebuilt in
 * onAppAttachBaseContext from two fixed listener classes, so that call has to come before
 * onAppCreate, onTerminate and onAppConfigurationChanged for those listeners to receive anything.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.adapter.login.ChannelLoginAdapter;
import com.q1.sdk.adapter.login.Q1LoginAdapter;
import com.q1.sdk.adapter.pay.ChannelPayAdapter;
import com.q1.sdk.adapter.pay.Q1PayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginManager {

    /**
     * Public numeric plugin type codes 1 to 3; nothing in this class reads them.
     */
    public static final int Q1_PLUGIN_TYPE = 1;
    public static final int CHANNEL_PLUGIN_TYPE = 2;
    public static final int CLOUD_PLUGIN_TYPE = 3;

    /**
     * volatile lets the double-checked locking in sharedInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PluginManager sInstance;

    /**
     * Public and writable from outside; set by setInnerCallback and filled in lazily by
     * getDefaultCallback when still null.
     */
    public ChannelInnerDefaultCallback sDefaultCallback;

    /**
     * Plain ArrayList with no locking; every activity lifecycle method iterates it, so registering
     * a callback from inside one of those callbacks would throw ConcurrentModificationException.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<>();
    /**
     * Cleared and refilled by onAppAttachBaseContext, so entries added earlier through
     * registerApplicationListener do not survive that call.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>();

    /**
     * Loaded by name in newApplicationInstance; if the class is absent from the build, that
     * listener is skipped rather than failing.
     */
    private static final String DEFAULT_CHANNEL_APPLICATION = "com.q1.sdk.channel.ChannelApplicationListener";
    private static final String DEFAULT_CORE_APPLICATION = "com.q1.sdk.callback.CoreApplicationListener";

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static PluginManager sharedInstance() {

        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    /*//////////////////////////////////// Channel Method ///////////////////////////////////*/
    public void setInnerCallback(final ChannelInnerDefaultCallback callback) {
        SDKLogUtils.i("Q1U8SDK.setInnerCallback() called.");
        sDefaultCallback = callback;
    }

    public void setAchievementCallback(final IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setAchievementCallback(callback);
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setMomentCallback(callback);
    }

    /**
     * The lazy creation is not synchronized, so two threads calling at once may each build a
     * default callback, and the last write wins.
     */
    public ChannelInnerDefaultCallback getDefaultCallback() {
        SDKLogUtils.i("Q1U8SDK.getDefaultCallback() called." + sDefaultCallback);
        if (sDefaultCallback == null) {
            sDefaultCallback = new ChannelInnerDefaultCallback();
        }
        return sDefaultCallback;
    }

    public void init(final Activity activity){
        init(activity, null);
    }

    /**
     * The callback is registered before InitManager starts, so it is already in place for any
     * result init produces; activity must be non-null because its Application is read.
     */
    public void init(final Activity activity, final Q1Callback callback){
        CallbackManager.getInstance().registerCallback(callback);
        InitManager.getInstance().init(activity.getApplication());
    }

    /**
     * Unlike the Activity overloads, this registers no Q1Callback.
     */
    public void init(final Application application){
        SDKLogUtils.i("[PluginManager] init()" + Q1ContextWrapper.getTopActivity());
        InitManager.getInstance().init(application);
    }

    public void setToastEnable(boolean enable){
        ThirdManager.getInstance().setToastEnable(enable);
    }

    public void setPreferredLanguage(TapTapLanguage language){
        ThirdManager.getInstance().setPreferredLanguage(language);
    }

    public void thirdInit(final Activity activity, final ThirdEntity entity) {
        ThirdManager.getInstance().thirdInit(activity, entity);
    }

    public void fetchNotification() {
        ThirdManager.getInstance().fetchNotification();
    }

    public void openScene(String sceneId) {
        ThirdManager.getInstance().openScene(sceneId);
    }

    public void unlock(String achievementId) {
        ThirdManager.getInstance().unlock(achievementId);
    }

    public void increment(String achievementId , int step) {
        ThirdManager.getInstance().increment(achievementId, step);
    }

    public void showAchievements() {
        ThirdManager.getInstance().showAchievements();
    }

    public void publish(PublishMetaData metaData) {
        ThirdManager.getInstance().publish(metaData);
    }

    public void momentOpen() {
        ThirdManager.getInstance().momentOpen();
    }

    public void openReview() {
        ThirdManager.getInstance().openReview();
    }

    public void openRep(String url, IQ1ThirdCallback callback) {
        ThirdManager.getInstance().openRep(url, callback);
    }

    /**
     * Passes ThirdManager's int result straight through; its meaning is defined there.
     */
    public int openShare(Activity activity, ThirdShareInfo info) {
        return ThirdManager.getInstance().openShare(activity, info);
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        ThirdManager.getInstance().updateGame(activity, callback);
    }

    public void close() {
        ThirdManager.getInstance().close();
    }

    public void closeWithTitle(String title, String message) {
        ThirdManager.getInstance().closeWithTitle(title, message);
    }

    /**
     * getDefaultAccountAdapter returns a new adapter on every call, so no state held on an adapter
     * instance carries over between these account methods.
     */
    public void showRedPacket() {
        getDefaultAccountAdapter().showRedPacket();
    }

    /**
     * The overloads that take an adapter skip SDK type detection and use the caller's adapter
     * directly.
     */
    public void login(ILoginAdapter loginAdapter) {
        loginAdapter.login(Q1ContextWrapper.getTopActivity());
    }

    public void logout(ILoginAdapter loginAdapter) {
        loginAdapter.logout(LogoutType.DEFAULT);
    }

    /**
     * Logs in against whatever activity Q1ContextWrapper reports as topmost at this moment.
     */
    public void login() {
        getDefaultAccountAdapter().login(Q1ContextWrapper.getTopActivity());
    }

    public void logout() {
        getDefaultAccountAdapter().logout(LogoutType.DEFAULT);
    }

    public void logout(LogoutType type) {
        getDefaultAccountAdapter().logout(type);
    }

    public void logout(ILoginAdapter loginAdapter, LogoutType type) {
        loginAdapter.logout(type);
    }

    public void switchAccount(ILoginAdapter loginAdapter) {
        loginAdapter.switchAccount();
    }

    public void switchAccount() {
        getDefaultAccountAdapter().switchAccount();
    }

    public void register() {
        getDefaultAccountAdapter().register();
    }

    public void authentication() {
        getDefaultAccountAdapter().authentication();
    }

    /**
     * Returns the adapter's int status unchanged; this class gives the value no meaning.
     */
    public int getRealNameStatus() {
        return getDefaultAccountAdapter().getRealNameStatus();
    }

    public int getIdAuth() {
        return getDefaultAccountAdapter().getIdAuth();
    }

    public void visitorUpgrade() {
        getDefaultAccountAdapter().visitorUpgrade();
    }

    public boolean isVisitor() {
        return getDefaultAccountAdapter().isVisitor();
    }

    public void queryAntiAddiction() {
        getDefaultAccountAdapter().queryAntiAddiction();
    }

    public void showAddictionTip() {
        getDefaultAccountAdapter().showAddictionTip();
    }

    public boolean isSupport(String methodName) {
        return getDefaultAccountAdapter().isSupport(methodName);
    }

    public void exit() {
        getDefaultAccountAdapter().exit();
    }

    public void report(String eventName, Map<String, Object> parameter) {
        ReportManager.getInstance().report(eventName, parameter);
    }

    public PropertiesManager getProperties() {
        return PropertiesManager.getInstance();
    }

    public void showUserCenter() {
        getDefaultAccountAdapter().showUserCenter();
    }



    /*//////////////////////////////////// Pay Method ///////////////////////////////////*/
    public void showRefundPage() {
        getDefaultPayAdapter().showRefundPage();
    }

    /**
     * The pay adapter is chosen the same way as the login adapter, and a fresh instance is made
     * for each payment.
     */
    public void pay(PayParams data) {
        getDefaultPayAdapter().pay(data);
    }

    public void pay(IPayAdapter payAdapter, PayParams data) {
        payAdapter.pay(data);
    }


    /*//////////////////////////////////// Inner Method ///////////////////////////////////*/

    public void registerActivityCallback(IActivityCallback callback) {
        // The duplicate check uses equals, and null is dropped by the inner check, so the same
        // callback is never dispatched twice.
        if (!activityCallbacks.contains(callback)) {
            if (callback != null) {
                this.activityCallbacks.add(callback);
            }
        }
    }

    public void registerApplicationListener(IApplicationListener listener) {
        // The list is created at construction, so this guard only matters if it was set to null
        // somewhere else.
        if (applicationListeners == null) {
            applicationListeners = new ArrayList<>();
        }
        if (!applicationListeners.contains(listener)) {
            if (listener != null) {
                this.applicationListeners.add(listener);
            }
        }
    }

    /**
     * activity life cycle start
     */
    @Deprecated
    public void onCreate() {
        // Passes a null Bundle, which callbacks see as a fresh start with no saved state.
        for (IActivityCallback listener : activityCallbacks) {
            listener.onCreate(null);
        }
    }

    /**
     * Each lifecycle method below calls the callbacks in the order they were registered and
     * catches nothing, so an exception thrown by one callback stops the callbacks after it.
     */
    public void onCreate(Bundle savedInstanceState) {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onCreate(savedInstanceState);
        }
    }
    public void onResume() {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onResume();
        }
    }
    public void onPause() {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onPause();
        }
    }
    public void onBackPressed() {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onBackPressed();
        }
    }
    public void onNewIntent(Intent intent) {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        SDKLogUtils.i("[PluginManager] onDestroy");
        for (IActivityCallback listener : activityCallbacks) {
            listener.onDestroy();
        }
    }

    public void onStart() {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onStart();
        }
    }

    public void onStop() {
        SDKLogUtils.i("[PluginManager] onStop");
        for (IActivityCallback listener : activityCallbacks) {
            listener.onStop();
        }
    }

    public void onRestart() {
        SDKLogUtils.i("[PluginManager] onRestart");
        for (IActivityCallback listener : activityCallbacks) {
            listener.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback listener : activityCallbacks) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        SDKLogUtils.i("[PluginManager] onWindowFocusChanged");
        for (IActivityCallback listener : activityCallbacks) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void attachBaseContext(Activity activity, Context newBase) {
        for (IActivityCallback listener : activityCallbacks) {
            listener.attachBaseContext(activity, newBase);
        }
    }
    /**
     * activity life cycle end
     */

    /**
     * Application life cycle start
     */
    public void onAppCreate(Application application) {
        SDKLogUtils.i("[PluginManager] onAppCreate");
        // Returns early instead of creating the list; the listeners only exist after
        // onAppAttachBaseContext has run.
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppCreate applicationListeners is null.");
            return;
        }
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate(application);
        }
    }

    public void onTerminate(Application application) {
        SDKLogUtils.i("[PluginManager] onTerminate");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onTerminate applicationListeners is null.");
            return;
        }
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate(application);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[PluginManager] onAppAttachBaseContext");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext applicationListeners is null.");
            applicationListeners = new ArrayList<>();
        }

        // Clearing first makes repeated calls idempotent, but it also drops any listener added
        // before this point.
        applicationListeners.clear();
        // Both listeners are freshly created by reflection and may be null when their class is not
        // present.
        IApplicationListener channelListener = newApplicationInstance(DEFAULT_CHANNEL_APPLICATION);
        IApplicationListener coreListener = newApplicationInstance(DEFAULT_CORE_APPLICATION);

        // The list was just cleared, so contains only matters when the two instances are equal to
        // each other; either may be absent.
        if (channelListener != null && !applicationListeners.contains(channelListener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add listener suc.");
            applicationListeners.add(channelListener);
        }

        if (coreListener != null && !applicationListeners.contains(coreListener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add coreListener suc.");
            applicationListeners.add(coreListener);
        }

        // Order is channel listener first, then core listener, and the same order holds for every
        // later application event.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(application, base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        SDKLogUtils.i("[PluginManager] onAppConfigurationChanged");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppConfigurationChanged applicationListeners is null.");
            return;
        }
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(application, configuration);
        }
    }
    /**
     * Application life cycle end
     */


    private ILoginAdapter getDefaultAccountAdapter() {
        // Neither detection class being present gives type 0, which falls through to the Q1
        // adapter, the same as the SDK case.
        int type = SDKTypeUtils.getType();
        if (type == SDKType.SDK.type) {
            return new Q1LoginAdapter();
        } else if (type == SDKType.CHANNEL.type) {
            return new ChannelLoginAdapter();
        } else {
            return new Q1LoginAdapter();
        }
    }

    private IPayAdapter getDefaultPayAdapter() {
        int type = SDKTypeUtils.getType();
        if (type == SDKType.SDK.type) {
            return new Q1PayAdapter();
        } else if (type == SDKType.CHANNEL.type) {
            return new ChannelPayAdapter();
        } else {
            return new Q1PayAdapter();
        }
    }


    /**
     * Tests the bit at floor(log2(position)) in option. Example: option 6, position 4 gives shift
     * 2 and 6 & 4 = 4, so true; position 3 gives log2 about 1.58, truncated to 1, and 6 & 2, so
     * true. Position 0 gives negative infinity, which casts to Integer.MIN_VALUE; its low five
     * bits are 0, so the test reads bit 0.
     */
    public boolean math(int option, int position) {
        int mark = 1;
        return (option & (mark << (int) (Math.log(position) / Math.log(2)))) != 0;
    }

    private IApplicationListener newApplicationInstance(String className) {
        // PluginTools.isNullOrEmpty also covers the empty string, so both kinds of input return
        // null without any reflection.
        if (className == null || PluginTools.isNullOrEmpty(className)) {
            return null;
        }

        IApplicationListener instance = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. Failures listed here
            // are printed and give null, but a ClassCastException from a class that is not an
            // IApplicationListener is not caught and propagates.
            Class cls = Class.forName(className);
            instance = (IApplicationListener) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private static class SDKTypeUtils {
        /**
         * 0 means not yet detected; while neither probe class exists, the value stays 0 and every
         * call probes again.
         */
        private static int type;

        public static int getType() {
            if (type > 0) {
                return type;
            }

            try {
                // A successful lookup also initializes the class, running its static initializer.
                Class.forName("com.q1.sdk.user.Q1User");
                type = SDKType.SDK.type;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            try {
                // The channel probe runs second, so when both classes are present CHANNEL
                // overrides SDK.
                Class.forName("com.q1.sdk.channel.ChannelUser");
                type = SDKType.CHANNEL.type;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            return type;
        }

    }

    /**
     * Type codes compared against SDKTypeUtils.getType; 0 matches neither constant.
     */
    private enum SDKType {
        SDK(1),
        CHANNEL(2);

        int type;

        SDKType(int type) {
            this.type = type;
        }
    }
}
