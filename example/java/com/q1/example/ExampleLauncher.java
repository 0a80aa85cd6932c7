/*
 * A Robolectric test that drives the whole example. It installs LoopbackOnly and starts a local
 * backend. It writes the backend URL and the app ids into the app's manifest meta-data and sets
 * the login scheme. It then creates the game activity, waits for the init callback, and runs the
 * account, payment and Unity steps. print is the shared output, and it also sets the flags and
 * counts the other steps poll.
 */
package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.LoopbackOnly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendStandIn;

/**
 * Runs the example game under Robolectric (the Android host) against the backend stand-in on
 * 127.0.0.1, and prints what the SDK sends back. Run: mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    /**
     * Set by print when an onInit( line arrives; it ends the wait after setup.
     */
    private static volatile boolean sInitAnswered;
    /**
     * Counts printed onPaymentCallback( lines; the payment step reads it.
     */
    static volatile int sPayments;
    /** The game's main activity, brought back to the front when an SDK page closes. */
    static ActivityController<ExampleGameActivity> sGame;

    static void print(String line) {
        System.out.println("[example] " + line);
        // Matching is by prefix, so any printed line starting with this text also sets the flag.
        if (line.startsWith("onInit(")) {
            sInitAnswered = true;
        }
        if (line.startsWith("onPaymentCallback(")) {
            sPayments++;
        }
    }

    @Test
    public void runTheGame() throws Exception {
        LoopbackOnly.install();
        BackendStandIn backend = new BackendStandIn().start();
        try {
            // the game's manifest meta-data: the SDK's backend setting points at the stand-in
            Application app = RuntimeEnvironment.getApplication();
            ApplicationInfo info = shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
            // metaData can be null for the package, so a Bundle is created before the values are
            // put.
            info.metaData = info.metaData == null ? new Bundle() : info.metaData;
            info.metaData.putString("Q1_HOST_PRO_URL", backend.baseUrl());
            info.metaData.putString("Q1_APPID", "1001");
            info.metaData.putString("Q1_THINKING_APPID", ExampleUnityGame.ANALYTICS_PROJECT);
            print("backend stand-in at " + backend.baseUrl());
            ExampleAccountPlayer.scheme(backend);

            // setup drives create, start and resume, so onCreate has already called init when it
            // returns.
            sGame = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            ExampleGameActivity game = sGame.get();
            // Runs the main looper for up to 10 s waiting for onInit; on timeout the run continues
            // anyway.
            long end = System.currentTimeMillis() + 10_000;
            while (!sInitAnswered && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            print("company: " + Q1PlatformSDK.getCompanyName());
            print("agreement button shown: " + Q1PlatformSDK.isAgreementBtnShow());
            print("sdk version: " + Q1PlatformSDK.sdkVersion());
            ExampleAccountPlayer.run(game);
            ExampleUnityGame.run();
        } finally {
            // The backend stops even when a step throws.
            backend.stop();
        }
    }
}
