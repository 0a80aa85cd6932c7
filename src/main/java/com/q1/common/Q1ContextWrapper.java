/*
 * Tracks the application and activities in static fields, holding activities by weak reference.
 * init registers lifecycle callbacks once per application. The callbacks make the most recently
 * created or resumed activity the top one and clear it when that activity is destroyed.
 * setMainActivity records the game's activity and also fills the top slot if it is empty. Both
 * activity getters can return null once their activity has been collected.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 保存 Application、主 Activity（由 SDK 设置）和顶层 Activity（由 Activity 生命周期回调更新）。
 * Application 在 {@link #init(Context)} 中设置，此前 getContext 返回 null。
 */
public class Q1ContextWrapper {

    private static volatile Application sApplication;
    private static volatile WeakReference<Activity> sMainActivity;
    private static volatile WeakReference<Activity> sTopActivity;

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created and resumed both replace the top activity; started, paused, stopped and
            // save-state change nothing.
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only if the destroyed activity is still the top one; destroying an older
            // activity leaves the top alone.
            if (getTopActivity() == activity) {
                sTopActivity = null;
            }
        }
    };

    /**
     * 保存 Application 并注册生命周期回调，同一个 Application 只注册一次
     */
    public static synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Identity check: a second init with the same application returns early, so callbacks are
        // not registered twice. A different application is registered as well, and the previous
        // one keeps its callbacks.
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        sApplication.registerActivityLifecycleCallbacks(sCallbacks);
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Activity getMainActivity() {
        // Null before setMainActivity and after the activity has been collected.
        return sMainActivity == null ? null : sMainActivity.get();
    }

    /**
     * 主 Activity 可能在回调注册之后才交给 SDK，此时还没有顶层 Activity，就以它为顶层
     */
    public static void setMainActivity(Activity activity) {
        sMainActivity = new WeakReference<>(activity);
        if (getTopActivity() == null) {
            sTopActivity = new WeakReference<>(activity);
        }
    }

    public static Activity getTopActivity() {
        return sTopActivity == null ? null : sTopActivity.get();
    }
}
