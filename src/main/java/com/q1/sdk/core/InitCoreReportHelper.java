/*
 * Sends start-up and lifecycle events to the THINKING_SDK report target through Q1Logger, each
 * tagged with the init tag from Q1Object. Events without extra data go through report, and the
 * others add their parameters before track. The one piece of state is the application cost, which
 * must be set before reportOnAppCreate reads it.
 */
package com.q1.sdk.core;

import android.app.Application;
import android.content.Intent;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;

/**
 * Reports the steps of the start: the application's and the activity's lifecycle calls that the
 * game forwards, each as one event to the SDK's analytics project.
 */
public class InitCoreReportHelper {

    /**
     * Created lazily by sharedInstance; volatile so that the double-checked creation gives other
     * threads a fully built object.
     */
    private static volatile InitCoreReportHelper sInstance;

    /**
     * Milliseconds the SDK spent in the application's onCreate, sent with the app create event.
     */
    private volatile long mApplicationCostTotal;

    public static InitCoreReportHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (InitCoreReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Read on every report, so each event carries whatever tag Q1Object.Q1InitObject holds at that
     * moment.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Builds an event with only an action name, e.g. report("lifecycle_on_stop") sends the action
     * lifecycle_on_stop and no params.
     */
    private static void report(String action) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(action)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    // ---------------------------------------------------------------- application

    public void reportOnAppAttachBaseContext() {
        report("app_attach_base_context");
    }

    /**
     * @param intervalTime milliseconds from the first install to now
     */
    public void reportOnAppInstall(String installTime, String lastUpdateTime, String activateTime, long intervalTime) {
        // The three times are sent as the strings given; only intervalTime is numeric.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("app_install")
                .params("install_time", installTime)
                .params("last_update_time", lastUpdateTime)
                .params("activate_time", activateTime)
                .params("interval_time", intervalTime)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Volatile so a value set on one thread is seen by reportOnAppCreate on another; if it was
     * never set, the event carries 0.
     */
    public void setApplicationCostTotal(long applicationCostTotal) {
        mApplicationCostTotal = applicationCostTotal;
    }

    public void reportOnAppCreate(Application application) {
        // process carries the application's package name, or an empty string when application is
        // null.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("app_create")
                .params("process", application == null ? "" : application.getPackageName())
                .params("cost_total", mApplicationCostTotal)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void reportOnAppTerminate() {
        report("app_terminate");
    }

    /**
     * densityDpi arrives as text, while the screen sizes are integers in dp.
     */
    public void reportOnConfigurationChanged(String locale, int screenWidthDp, int screenHeightDp, String densityDpi) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("app_configuration_changed")
                .params("locale", locale)
                .params("screen_width_dp", screenWidthDp)
                .params("screen_height_dp", screenHeightDp)
                .params("density_dpi", densityDpi)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    // ---------------------------------------------------------------- activity

    /**
     * @param startCount     how often the main activity was created, this time included
     * @param isFirstCreate  true when there was no saved state to restore
     * @param isMainActivity true when the top activity is the game's main (Unity) activity
     */
    public void reportLifecycleOnCreate(int startCount, boolean isFirstCreate, boolean isMainActivity) {
        // e.g. a second launch that restores saved state sends start_count 2 and first_create
        // false.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("lifecycle_on_create")
                .params("start_count", startCount)
                .params("first_create", isFirstCreate)
                .params("main_activity", isMainActivity)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void reportLifecycleOnStart() {
        report("lifecycle_on_start");
    }

    /**
     * Resume and pause carry whether the main activity is the one in front; start, stop, restart,
     * destroy and new intent carry no params.
     */
    public void reportLifecycleOnResume(boolean isMainActivity) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("lifecycle_on_resume")
                .params("main_activity", isMainActivity)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void reportLifecycleOnPause(boolean isMainActivity) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("lifecycle_on_pause")
                .params("main_activity", isMainActivity)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void reportLifecycleOnStop() {
        report("lifecycle_on_stop");
    }

    public void reportLifecycleOnRestart() {
        report("lifecycle_on_restart");
    }

    public void reportLifecycleOnDestroy() {
        report("lifecycle_on_destroy");
    }

    public void reportLifecycleWindowFocus(boolean hasFocus) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("lifecycle_window_focus")
                .params("has_focus", hasFocus)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void reportLifecycleNewIntent() {
        report("lifecycle_new_intent");
    }

    /**
     * Only whether data is non-null is sent, not the intent's contents.
     */
    public void reportLifecycleActivityResult(int requestCode, int resultCode, Intent data) {
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("lifecycle_activity_result")
                .params("request_code", requestCode)
                .params("result_code", resultCode)
                .params("has_data", data != null)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}
