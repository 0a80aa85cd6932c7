/*
 * Bridges host-activity lifecycle events into the SDK: each override reports the event through
 * InitCoreReportHelper and then drives SDK parts such as the ad module, online-time tracking,
 * sensors, permission handling and analytics logging. onCreate uses the activity captured in
 * attachBaseContext, and falls back to the ContextRepository's current activity. onCreate and
 * onNewIntent both pass the launching intent to handleScheme, which stores the scheme and data in
 * AppRepository and signals the init observer. Most of onResume runs only after ConfigUseCase
 * reports the SDK as initialized, while onPause runs every step regardless.
 */
package com.q1.sdk.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParentalControlHelper;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.emulator.AppCheckHelper;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;
import com.q1.sdk.utils.TimeUtils;

public class CoreActivityCallback implements IActivityCallback {

    /**
     * Set only in attachBaseContext, so it stays null if that call did not come before onCreate.
     */
    private Activity mActivity;
    private int start_count = 0;

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {

        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The fallback to the repository's activity lets ad initialization and scheme handling
        // still run when attachBaseContext was not called on this instance.
        Activity activity = mActivity;
        if (activity == null) {
            activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        }
        if (activity != null) {
            Advertiser.getInstance().onCreate(activity);
        } else {
            Q1Logger.w("CoreActivityCallback,onCreate: Activity为空，跳过广告初始化");
        }

        // Reads the stored count into a local and writes back one more. A stored 4 becomes 5 in
        // the field and in AppRepository, and 5 is the value reported below.
        int start_count = CacheFactory.obtainRepository(AppRepository.class).getStartCount();
        this.start_count = start_count + 1;
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(this.start_count);

        // The second argument is true when the activity starts without saved state, which lets the
        // report tell a fresh launch from a recreation.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(this.start_count, savedInstanceState == null, isMainActivity());

        if (activity != null) {
            // The intent that started the activity is recorded on its first creation. Intents
            // delivered later arrive through onNewIntent.
            handleScheme(activity.getIntent());
        }

    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
        // The lifecycle event is reported first, and then the result goes to PermissionUseCase so
        // that its pending request can handle it.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onResume() {

        // The resume report and the sensor registration run before the init check, so they happen
        // even before the SDK is initialized. Everything after the check is skipped in that case.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity());
        SensorHelper.getInstance().registerListener();

        // 判断是否初始化
        boolean checkInited = CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited();
        if (!checkInited) {
            return;
        }

        // 刷新防沉迷的缓存，判断是否有效
        Context context = Q1ContextWrapper.getContext();
        if (context != null) {
            // The parental-control cache is refreshed on every initialized resume that has a
            // context, so a change in its validity is seen when the app returns to the foreground.
            ParentalControlHelper.refreshCache(context);
        }

        // 模拟器、Root检测
        AppCheckHelper.checkRoot();
        // Q1、BtAd 包完整性检测
        AppCheckHelper.checkAppValid();

        OnlineTimeManager.getInstance().onResume();
        Advertiser.getInstance().onResume();

        // The same resume is tracked twice: once to the SDK and BC_START targets as "onResume",
        // and once to the game target as "on_resume" with the PID, hashed device id, ad ids and
        // uuid.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onResume")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_resume")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME).track();

        // 提示测试环境
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            // The top activity is read fresh from the repository, not taken from mActivity, and
            // the tip is skipped when there is none. The banshu metadata flag picks which of the
            // two messages is shown.
            Activity topActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (topActivity != null) {
                if (Q1MetaUtils.isBanShu()) {
                    Q1ToastUtils.showTips(topActivity, "版署版本-当前处于测试环境");
                } else {
                    Q1ToastUtils.showTips(topActivity, "当前处于测试环境");
                }
            }
        }

        // 年龄策略判断
        new AgeStrategySign().onResume();
    }

    /**
     * Records the intent's scheme even when the intent has no data. Storing the data string,
     * adding the DouYin link and dispatching init-finished all need non-null data, so an intent
     * without data stops once the scheme is stored.
     */
    private void handleScheme(Intent intent) {
        if (intent == null) {
            return;
        }

        CacheFactory.obtainRepository(AppRepository.class)
                .setScheme(intent.getScheme());
        if (intent.getData() == null) {
            return;
        }
        CacheFactory.obtainRepository(AppRepository.class)
                .setIntentData(intent.getData().toString());

        // 录入抖音Link
        DouYinLinkHelper.handleScheme(intent.getScheme(), intent.getData().toString());

        SDKLogUtils.i("[handleScheme] dispatchInitU8Finish :: ");
        // Signals the init observer with true once a data-carrying intent has been stored, both on
        // first creation and in onNewIntent.
        StateManage.getInstance().getInitObserver().dispatchInitU8Finish(true);
    }

    @Override
    public void onPause() {

        // Unlike onResume, none of these steps waits for initialization, so a pause before init
        // still stops the online timer and the sensor.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity());

        OnlineTimeManager.getInstance().onPause();
        SensorHelper.getInstance().stop();

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action("on_pause")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME).track();

        // Stores the current time as a user property under LATEST_APPENDTIME on the game analytics
        // target, each time the activity pauses.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(ReportConstants.LATEST_APPENDTIME, TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onPause")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
        Advertiser.getInstance().onPause();

        // 推送
        Q1PushLibrary.onPause();

    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
        Advertiser.getInstance().onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
        // A new intent to an existing activity goes through the same scheme handling as in
        // onCreate, so a later deep link's scheme and data are also stored and dispatched.
        handleScheme(intent);
    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    /**
     * 判断是否是主Activity
     */
    private boolean isMainActivity() {

        // Compares the canonical class name of the current top activity with the Unity activity
        // name from the metadata. If either is null, or the names differ, the result is false. For
        // example, an anonymous or local activity class has a null canonical name, so it is never
        // treated as the main activity.
        String mainActivityName = Q1MetaUtils.getUnityActivity();
        Activity topActivity = Q1ContextWrapper.getTopActivity();
        if (mainActivityName == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,mainActivityName is null");
            return false;
        } else if (topActivity == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,getTopActivity is null");
            return false;
        } else {
            String TopActivityName = topActivity.getClass().getCanonicalName();
            if (TopActivityName != null && mainActivityName.equals(TopActivityName)) {
                SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 相同，则表示当前是在主页面");
                return true;
            } else {
                SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 不同，则表示当前是不主页面");
                return false;
            }
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionUseCase first and then to the ad module, so both
        // receive every result.
        CacheFactory.obtainUseCase(PermissionUseCase.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
