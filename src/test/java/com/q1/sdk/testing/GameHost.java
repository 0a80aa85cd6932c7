package com.q1.sdk.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.SdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.backend.BackendStandIn;

/**
 * What a host game does before it uses the SDK: its manifest meta-data points the SDK at the
 * backend stand-in, its main activity is created, and it starts the SDK through the facade.
 */
public final class GameHost {
    public static final int PID = 7;

    private static BackendStandIn sBackend;

    /** One backend per test JVM, as one server per game: the SDK keeps its domain once fetched. */
    public final BackendStandIn backend;
    public final RecordingQ1Callback callback = new RecordingQ1Callback();
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<Activity> activityController;
    public Activity activity;

    public GameHost() {
        LoopbackOnly.install();
        if (sBackend == null) {
            sBackend = new BackendStandIn().start();
        }
        backend = sBackend;
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("Q1_HOST_PRO_URL", backend.baseUrl());
        info.metaData.putString("Q1_APPID", "1001");
    }

    public Bundle metaData() {
        return shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** init(Application, config), then the main activity with the game's callback. */
    public GameHost start() {
        return start(config());
    }

    /** start() with the game's own config. */
    public GameHost start(SdkConfig config) {
        Q1PlatformSDK.init(app, config);
        activityController = Robolectric.buildActivity(Activity.class).setup();
        activity = activityController.get();
        Q1PlatformSDK.setMainActivity(activity, callback);
        return this;
    }

    public SdkConfig config() {
        SdkConfig config = new SdkConfig();
        config.setPid(PID);
        config.setCallback(callback);
        return config;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

}
