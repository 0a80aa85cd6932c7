/*
 * Static facade over com.q1.sdk.api.Q1PlatformSDK. Nearly every public method passes its arguments
 * unchanged to the same-named static method of that class and returns its result where there is
 * one. Before delegating, many methods write a trace line, mostly through android.util.Log under
 * the tag "Q1SDK_SDK" and in some cases through Q1Logger or SDKLogUtils, so the call is recorded
 * before any work starts. A few overloads fill in fixed values before delegating, and
 * onAppConfigurationChanged goes to the PluginManager singleton instead. A group of deprecated
 * channel methods return fixed values or have empty bodies. The class declares no fields, so the
 * main activity, callbacks and configuration all live behind the delegate.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and there are no fields, so calls made from anywhere reach the same
 * delegate state; no instance ever needs to be created.
 */
public class Q1PlatformSDK {

    /**
     * Only the fact of the call is logged, not the url or params, so logs show that an ad click
     * happened but not which one.
     */
    public static void adClick(String url, AdClickParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        com.q1.sdk.api.Q1PlatformSDK.adClick(url, params);
    }

    /**
     * No trace line, unlike most methods here. Both contexts reach the delegate exactly as given,
     * so any wrapping of newBase happens there.
     */
    public static void attachBaseContext(Activity activity, Context newBase) {
        com.q1.sdk.api.Q1PlatformSDK.attachBaseContext(activity, newBase);
    }

    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        com.q1.sdk.api.Q1PlatformSDK.authentication();
    }

    /**
     * Only writes a log line: packageName is not forwarded and the delegate is not called.
     */
    @Deprecated
    public static void bindGame(String packageName) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    /**
     * Empty body, so a call has no effect and reaches no delegate. The other deprecated channel
     * void methods down to channelSwitchLogin are the same.
     */
    @Deprecated
    public static void channelAntiAddiction() {
    }

    /**
     * The listener is not stored or invoked, so code waiting on its exit callbacks will not hear
     * back from this method.
     */
    @Deprecated
    public static void channelExit(U8ExitListener l) {
    }

    /**
     * Returns the constant 0 whatever the current state is.
     */
    @Deprecated
    public static int channelGetCurrChannel() {
        // A constant, not a lookup, so every caller sees 0.
        return 0;
    }

    @Deprecated
    public static UToken channelGetToken() {
        // The result is null on every call, so any caller that dereferences the token without a
        // check gets a NullPointerException.
        return null;
    }

    /**
     * Channel is sdk show splash boolean.
     *
     * @return the boolean
     */
    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        // A fixed false; no splash state is consulted.
        return false;
    }

    /**
     * Channel is support boolean.
     *
     * @param feature the feature
     * @return the boolean
     */
    @Deprecated
    public static boolean channelIsSupport(String feature) {
        // The answer is false whatever feature is passed, null included.
        return false;
    }


    /**
     * Returns a fixed false without asking the delegate.
     */
    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        // Constant result; the account center check lives nowhere in this method.
        return false;
    }


    @Deprecated
    public static boolean channelIsSupportExit() {
        // Fixed false, so callers branching on it always take the "not supported" path.
        return false;
    }

    /**
     * Channel is support logout boolean.
     *
     * @return the boolean
     */
    @Deprecated
    public static boolean channelIsSupportLogout() {
        // A constant; no logout capability is checked.
        return false;
    }

    /**
     * Channel is support update boolean.
     *
     * @return the boolean
     */
    @Deprecated
    public static boolean channelIsSupportUpdate() {
        // A constant; no update capability is checked.
        return false;
    }

    @Deprecated
    public static void channelLogin() {
    }

    @Deprecated
    public static void channelLogout() {
    }

    @Deprecated
    public static void channelOldRealNameRegister() {
    }

    /**
     * No payment flow starts here; pay(PayParams) and pay(IPayAdapter, PayParams) are the methods
     * that reach the delegate.
     */
    @Deprecated
    public static void channelPay(PayParams param) {
    }

    /**
     * Returns false without any query.
     */
    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        // A constant result, not the outcome of a query.
        return false;
    }

    @Deprecated
    public static void channelQueryProducts(Activity activity) {
    }

    @Deprecated
    public static boolean channelRealNameRegister() {
        // A constant false; no registration dialog is shown.
        return false;
    }

    @Deprecated
    public static void channelSetGiftCode(String giftCode) {
    }

    @Deprecated
    public static void channelShowProtocol(Activity activity) {
    }

    @Deprecated
    public static void channelShowUserCenter() {
    }

    /**
     * extraData is dropped without being read.
     */
    @Deprecated
    public static void channelSubmitExtraData(UserExtraData extraData) {
    }

    @Deprecated
    public static void channelSwitchAccount() {
    }

    @Deprecated
    public static void channelSwitchLogin() {
    }

    /**
     * 关闭相关的渠道
     */
    public static void close() {
        // Forwards with no trace line, so nothing in the log marks the call.
        com.q1.sdk.api.Q1PlatformSDK.close();
    }

    /**
     * 关闭实名验证界面
     */
    @Deprecated
    public static void closeAgeUi() {
        // Unlike the deprecated channel methods above, this deprecated method still logs and then
        // reaches the delegate.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        com.q1.sdk.api.Q1PlatformSDK.closeAgeUi();
    }

    /**
     * 关闭 Q1 H5 游戏窗口视图
     *
     * @param activity activity
     */
    public static void closeH5Games(Activity activity) {
        // One of four H5 game window calls (open, hide, show, close), all of which pass the given
        // activity straight through after logging.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeH5Games() called.");
        com.q1.sdk.api.Q1PlatformSDK.closeH5Games(activity);
    }

    /**
     * 关闭app弹框
     *
     * @param title
     * @param msg
     */
    public static void closeWithTitle(String title, String msg) {
        // title and msg are forwarded as given, null included, with no log line here.
        com.q1.sdk.api.Q1PlatformSDK.closeWithTitle(title, msg);
    }

    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        // The trace line is written first, so it appears even if the delegate ends the process.
        com.q1.sdk.api.Q1PlatformSDK.exitProject();
    }

    public static void fetchNotification() {
        com.q1.sdk.api.Q1PlatformSDK.fetchNotification();
    }

    /**
     * No caching here: each call asks the delegate again and returns what it gives, null included.
     */
    public static String getAndroidId() {
        return com.q1.sdk.api.Q1PlatformSDK.getAndroidId();
    }

    /**
     * 获取公司名称
     *
     * @return 公司名称
     */
    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        // The company name is returned as the delegate supplies it; this method adds nothing.
        return com.q1.sdk.api.Q1PlatformSDK.getCompanyName();
    }

    @Deprecated
    public static SdkConfig getConfig() {
        // Returns the SdkConfig form; getConfiguration below returns the Q1Configuration form from
        // a separate delegate call.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        return com.q1.sdk.api.Q1PlatformSDK.getConfig();
    }

    /**
     * 获取渠道参数
     *
     * @param key
     * @return config value for key
     */
    public static String getConfigValueForKey(String key) {
        // The key is concatenated into the log text, so a null key is logged as the word null and
        // is still forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return com.q1.sdk.api.Q1PlatformSDK.getConfigValueForKey(key);
    }

    /**
     * Get configuration q 1 configuration.
     *
     * @return the q 1 configuration
     */
    public static Q1Configuration getConfiguration() {
        // Separate from getConfig: this one yields a Q1Configuration.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        return com.q1.sdk.api.Q1PlatformSDK.getConfiguration();
    }

    public static String getDouYinOpenExtraInfo() {
        // Traces through Q1Logger rather than android Log, so this call shows up in that logger's
        // output and not under the Q1SDK_SDK tag.
        Q1Logger.i("Q1PlatformSDK.getDouYinOpenExtraInfo() called.");
        return com.q1.sdk.api.Q1PlatformSDK.getDouYinOpenExtraInfo();
    }

    public static String getExtParams() {
        // No log line; the returned string comes directly from the delegate.
        return com.q1.sdk.api.Q1PlatformSDK.getExtParams();
    }

    public static int getIdAuth() {
        // The int form of the identity check; isIdAuth asks the delegate separately for a boolean.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        return com.q1.sdk.api.Q1PlatformSDK.getIdAuth();
    }

    public static void getImageReviewStatus(String imageId, final IQ1Callback<ImageStatusResult> callBack) {
        // The status comes back only through callBack, since the method itself returns nothing;
        // imageId is passed unchanged.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        com.q1.sdk.api.Q1PlatformSDK.getImageReviewStatus(imageId, callBack);
    }

    /**
     * Get model string.
     *
     * @return the string
     */
    public static String getModel() {
        // Returns the delegate's model string without logging.
        return com.q1.sdk.api.Q1PlatformSDK.getModel();
    }

    /**
     * Get real name status int.
     *
     * @return the int
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        // The int status is passed through unchanged; no mapping happens here.
        return com.q1.sdk.api.Q1PlatformSDK.getRealNameStatus();
    }

    /**
     * Get sdk properties properties manager.
     *
     * @return the properties manager
     */
    public static PropertiesManager getSDKProperties() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getSDKProperties() called.");
        // Hands back the delegate's PropertiesManager instance; no wrapper is added.
        return com.q1.sdk.api.Q1PlatformSDK.getSDKProperties();
    }

    /**
     * 通用h5游戏H5调用游戏的接口
     *
     * @param action the action
     * @param params the params
     */
    public static void h5GameTriggerEvent(String action, String params) {
        // action and params go through as raw strings, with no parsing or validation here.
        com.q1.sdk.api.Q1PlatformSDK.h5GameTriggerEvent(action, params);
    }

    public static String handleThinkingPropertiesV2(String event, String properties) {
        // No log line, so calling this for every event adds nothing to the log.
        return com.q1.sdk.api.Q1PlatformSDK.handleThinkingPropertiesV2(event, properties);
    }
    /**
     * 主线程回调
     *
     * @param runnable the runnable
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        // Writes one log line per call, so code that posts to the UI thread often will add
        // matching log lines.
        com.q1.sdk.api.Q1PlatformSDK.handleViewOnUiThread(runnable);
    }

    /**
     * Has permission boolean.
     *
     * @param permission the permission
     * @return the boolean
     */
    public static boolean hasPermission(String... permission) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        // Varargs: a call with no arguments forwards an empty array, and a call with an explicit
        // null array forwards null. Either way, the answer comes entirely from the delegate.
        return com.q1.sdk.api.Q1PlatformSDK.hasPermission(permission);
    }

    /**
     * Has refusal permission boolean.
     *
     * @param permission the permission
     * @return the boolean
     */
    public static boolean hasRefusalPermission(String... permission) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        // The same varargs rules as hasPermission apply: no arguments means an empty array is
        // forwarded.
        return com.q1.sdk.api.Q1PlatformSDK.hasRefusalPermission(permission);
    }

    /**
     * Hide float ball.
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Counterpart of showFloatBall; both log and then delegate with no state of their own.
        com.q1.sdk.api.Q1PlatformSDK.hideFloatBall();
    }

    /**
     * 隐藏 Q1 H5 游戏窗口视图
     *
     * @param activity activity
     */
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        // Hides rather than closes: closeH5Games is the separate call for closing.
        com.q1.sdk.api.Q1PlatformSDK.hideH5Games(activity);
    }

    public static void increment(String id, int num) {
        // id and num pass through with no range check, so zero or negative counts reach the
        // delegate as given.
        com.q1.sdk.api.Q1PlatformSDK.increment(id, num);
    }

    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        // The "(activity)" marker in the log text tells this overload apart from the Application
        // one.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(activity) called.");
        com.q1.sdk.api.Q1PlatformSDK.init(activity, config);
    }

    public static void init(Application application, SdkConfig config) {
        // The same trace is written to both android Log and Q1Logger, so it appears in both
        // outputs. config is forwarded without a null check.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(application) called.");
        Q1Logger.i("Q1PlatformSDK.init(application) called.");
        com.q1.sdk.api.Q1PlatformSDK.init(application, config);
    }

    /**
     * Is agreement btn show boolean.
     *
     * @return the boolean
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        // Visibility is decided by the delegate; this method only logs and returns the result.
        return com.q1.sdk.api.Q1PlatformSDK.isAgreementBtnShow();
    }

    /**
     * 是否是渠道模式
     *
     * @return boolean
     */
    public static boolean isChannelSDK() {
        // No log line; the channel mode answer comes straight from the delegate.
        return com.q1.sdk.api.Q1PlatformSDK.isChannelSDK();

    }

    public static boolean isForbidLogin() {
        // Each of the isXxx checks below logs and then returns the delegate's boolean unchanged.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        return com.q1.sdk.api.Q1PlatformSDK.isForbidLogin();
    }

    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        // The answer is fetched fresh on each call and is not held here.
        return com.q1.sdk.api.Q1PlatformSDK.isForbidRegister();
    }

    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Boolean form; getIdAuth returns an int from a separate delegate call.
        return com.q1.sdk.api.Q1PlatformSDK.isIdAuth();
    }

    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        return com.q1.sdk.api.Q1PlatformSDK.isLogoffBtnShow();
    }

    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        // The delegate decides what counts as a simulator; the result is returned unchanged.
        return com.q1.sdk.api.Q1PlatformSDK.isSimulator();
    }

    /**
     * 判断某些插件或某些功能是否可用。
     *
     * @param pluginName 接入插件的关键字。
     * @return 该插件是否可用。
     */
    public static boolean isSupport(String pluginName) {
        // No log line; pluginName is passed as is, null included.
        return com.q1.sdk.api.Q1PlatformSDK.isSupport(pluginName);
    }

    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        // The visitor state is read from the delegate on each call.
        return com.q1.sdk.api.Q1PlatformSDK.isVisitor();
    }

    /**
     * loadAd, loadAndShowAD and showAd all take the same UnionAdParam and DefaultAdCallback pair,
     * and none of them logs here.
     */
    public static void loadAd(UnionAdParam param, DefaultAdCallback defaultAdCallback) {
        com.q1.sdk.api.Q1PlatformSDK.loadAd(param, defaultAdCallback);
    }

    /**
     * A single combined call; the split form is loadAd followed later by showAd.
     */
    public static void loadAndShowAD(UnionAdParam param, DefaultAdCallback defaultAdCallback) {
        com.q1.sdk.api.Q1PlatformSDK.loadAndShowAD(param, defaultAdCallback);
    }

    /**
     * 登录
     */
    public static void login() {
        Q1Logger.i("Q1PlatformSDK.login() called.");
        // Traces through Q1Logger rather than android Log.
        com.q1.sdk.api.Q1PlatformSDK.login();
    }

    public static void login(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.login(ILoginAdapter adapter) called.");
        // The adapter overload; the adapter object reaches the delegate unchanged.
        com.q1.sdk.api.Q1PlatformSDK.login(loginAdapter);
    }

    /**
     * Four logout overloads map one to one onto delegate overloads. Three of them trace the same
     * text through Q1Logger, so the log does not show which form ran.
     */
    public static void logout() {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.api.Q1PlatformSDK.logout();
    }

    public static void logout(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.api.Q1PlatformSDK.logout(loginAdapter);
    }

    /**
     * Writes no trace line, unlike the other three logout overloads.
     */
    public static void logout(ILoginAdapter loginAdapter, LogoutType logoutType) {
        com.q1.sdk.api.Q1PlatformSDK.logout(loginAdapter, logoutType);
    }

    public static void logout(LogoutType logoutType) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.api.Q1PlatformSDK.logout(logoutType);
    }

    /**
     * TapTap 内置社区打开
     */
    public static void momentOpen() {
        // Forwards with no arguments and no log line.
        com.q1.sdk.api.Q1PlatformSDK.momentOpen();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three values reach the delegate untouched, so requestCode matching happens there.
        com.q1.sdk.api.Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        // Application-level hook; like the Activity hooks, it forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.onAppAttachBaseContext(application, base);
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // The only method here that skips com.q1.sdk.api.Q1PlatformSDK: it calls
        // PluginManager.sharedInstance() directly, so the change reaches the plugin manager
        // without passing through the api class.
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onAppCreate(Application application) {
        // The Application is forwarded as given; no log line is written here.
        com.q1.sdk.api.Q1PlatformSDK.onAppCreate(application);
    }

    public static void onAttachedToWindow() {
        // Logged, unlike most lifecycle forwards here, so window attach and detach can be traced.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
        com.q1.sdk.api.Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onBackPressed() {
        // The delegate receives the event; this method returns nothing, so the caller cannot tell
        // from here whether the press was handled.
        com.q1.sdk.api.Q1PlatformSDK.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration config) {
        // Activity-level configuration change; the application-level one uses
        // onAppConfigurationChanged.
        com.q1.sdk.api.Q1PlatformSDK.onConfigurationChanged(config);
    }

    /**
     * 生命周期方法
     */
    @Deprecated
    public static void onCreate() {
        // The no-argument form; onCreate(Bundle) below is the one that carries saved state.
        com.q1.sdk.api.Q1PlatformSDK.onCreate();
    }

    public static void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is forwarded as given. Android passes null when an activity starts
        // fresh, and that null reaches the delegate too.
        com.q1.sdk.api.Q1PlatformSDK.onCreate(savedInstanceState);
    }

    public static void onDestroy() {
        // Forwarded with no log line, like most activity lifecycle hooks here.
        com.q1.sdk.api.Q1PlatformSDK.onDestroy();
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
        // Logged, paired with onAttachedToWindow.
        com.q1.sdk.api.Q1PlatformSDK.onDetachedFromWindow();
    }

    public static void onNewIntent(Intent intent) {
        // The new intent is passed through as is.
        com.q1.sdk.api.Q1PlatformSDK.onNewIntent(intent);
    }

    public static void onPause() {
        com.q1.sdk.api.Q1PlatformSDK.onPause();
    }

    /**
     * On request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are the caller's own references; nothing is copied or checked here.
        com.q1.sdk.api.Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        com.q1.sdk.api.Q1PlatformSDK.onRestart();
    }

    public static void onResume() {
        com.q1.sdk.api.Q1PlatformSDK.onResume();
    }

    public static void onStart() {
        com.q1.sdk.api.Q1PlatformSDK.onStart();
    }

    public static void onStop() {
        com.q1.sdk.api.Q1PlatformSDK.onStop();
    }

    public static void onTerminate(Application application) {
        com.q1.sdk.api.Q1PlatformSDK.onTerminate(application);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // One log line per focus change, in both directions.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        com.q1.sdk.api.Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void openAppSetting() {
        // Traces through Q1Logger, not android Log.
        Q1Logger.i("Q1PlatformSDK.openAppSetting() called.");
        com.q1.sdk.api.Q1PlatformSDK.openAppSetting();
    }

    /**
     * 打开 Q1 H5 游戏窗口视图
     *
     * @param activity   activity
     * @param url        url
     * @param h5Callback h5回调
     */
    public static void openH5Games(Activity activity, String url, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // The three-argument form; isRunningBackstage is not passed, and the delegate's own
        // overload decides what that means.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(activity, url, h5Callback);
    }

    /**
     * 打开 Q1 H5 游戏窗口视图
     *
     * @param activity           activity
     * @param url                url
     * @param isRunningBackstage 是否后台运行
     * @param h5Callback         h5回调
     */
    public static void openH5Games(Activity activity, String url, boolean isRunningBackstage, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Adds isRunningBackstage to the three-argument form and forwards all four values.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(activity, url, isRunningBackstage, h5Callback);
    }

    /**
     * 通用h5游戏打开游戏入口接口
     *
     * @param url        the url
     * @param h5Callback callback
     */
    public static void openH5Games(String url, int screenType, int requestCode, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // The only openH5Games form without an activity; screenType and requestCode are forwarded
        // as raw ints.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(url, screenType, requestCode, h5Callback);
    }

    /**
     * Open h 5 url.
     */
    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        // The url appears in full in the log text.
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url);
    }

    public static void openH5Url(String url, int windowType) {
        // Goes through this class's four-argument overload rather than straight to the delegate,
        // so each call writes two log lines.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Fixed values are filled in: for example, openH5Url(u, 1) becomes openH5Url(u, false, 2,
        // 1) before reaching the delegate.
        openH5Url(url, false, 2, windowType);
    }

    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        // windowType is pinned to 0: openH5Url(u, true, 1) reaches the delegate as openH5Url(u,
        // true, 1, 0).
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, 0);
    }

    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        // Every argument goes into the log text, then all four are forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, windowType);
    }

    /**
     * Open link.
     */
    @Deprecated
    public static void openLink(final String url, final boolean closeable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url);
        // The url is logged before forwarding with closeable.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable);
    }

    @Deprecated
    public static void openLink(String url, boolean closeable, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // screenType is forwarded as a raw int with no check here.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, screenType);
    }

    @Deprecated
    public static void openLink(String url, boolean closeable, boolean backup, int screenType, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Adds isH5Games = false when forwarding, so this public form always opens a link with
        // that flag false.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode, false);
    }

    private static void openLink(String url, boolean closeable, boolean backup, int screenType, int requestCode, boolean isH5Games) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode, isH5Games);
    }

    public static void openNotificationSetting() {
        // Traces through Q1Logger, like openAppSetting.
        Q1Logger.i("Q1PlatformSDK.openNotificationSetting() called.");
        com.q1.sdk.api.Q1PlatformSDK.openNotificationSetting();
    }

    public static void openPermissionSetting(int permissionType) {
        // permissionType is forwarded as a raw int; the delegate decides which settings page it
        // maps to.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        com.q1.sdk.api.Q1PlatformSDK.openPermissionSetting(permissionType);
    }

    public static void openRep(final String rep, final IQ1ThirdCallback iCallback) {
        // No log line; rep and the callback pass through unchanged.
        com.q1.sdk.api.Q1PlatformSDK.openRep(rep, iCallback);
    }

    public static void openReview() {
        // No log line; the call is forwarded with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.openReview();
    }

    public static void openScene(final String screen) {
        // screen is forwarded as given.
        com.q1.sdk.api.Q1PlatformSDK.openScene(screen);
    }

    public static void openSchemeUrl(final String url, HashMap<String, String> urlParams) {
        // The caller's HashMap is passed as the same object; nothing is copied here.
        com.q1.sdk.api.Q1PlatformSDK.openSchemeUrl(url, urlParams);
    }

    public static void openShare(Activity activity, final ThirdShareInfo thirdShareInfo) {
        // No log line here, unlike showShareDialog, which logs and then delegates with the same
        // arguments.
        com.q1.sdk.api.Q1PlatformSDK.openShare(activity, thirdShareInfo);
    }

    public static void openWebView(final String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // The url is logged in full before delegating.
        com.q1.sdk.api.Q1PlatformSDK.openWebView(url);
    }

    /**
     * Open web view.
     *
     * @param url      the url
     * @param callback the callback
     */
    public static void openWebView(String url, WebViewCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // The callback form; the url is logged the same way as in the single-argument form.
        com.q1.sdk.api.Q1PlatformSDK.openWebView(url, callback);
    }

    /**
     * 支付
     *
     * @param payAdapter the pay adapter
     * @param payParams  the pay params
     */
    public static void pay(IPayAdapter payAdapter, PayParams payParams) {
        // Writes two trace lines, one to android Log and one to Q1Logger, then delegates. The
        // overload without an adapter does the same.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.api.Q1PlatformSDK.pay(payAdapter, payParams);
    }

    public static void pay(PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        // Same double trace as the adapter overload; only payParams is forwarded.
        com.q1.sdk.api.Q1PlatformSDK.pay(payParams);
    }

    public static void publish(PublishMetaData metaData) {
        // metaData is the TapTap library's PublishMetaData, passed through unchanged.
        com.q1.sdk.api.Q1PlatformSDK.publish(metaData);
    }

    /**
     * Register.
     */
    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        // Logs and delegates; registration results come back through the delegate's callbacks, not
        // a return value.
        com.q1.sdk.api.Q1PlatformSDK.register();
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        // Each requestXxxIfNeed comes in two forms: callback only, or permissionDescription first.
        // The log text differs between them, so the log shows which form ran, and the result
        // reaches the caller only through callback.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        com.q1.sdk.api.Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
    }

    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        // The log marks this as the permissionDescription form; the description string is
        // forwarded as given.
        com.q1.sdk.api.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription, callback);
    }

    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        // Callback-only form of the notification request.
        com.q1.sdk.api.Q1PlatformSDK.requestNotificationIfNeed(callback);
    }

    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        // The description form of the notification request.
        com.q1.sdk.api.Q1PlatformSDK.requestNotificationIfNeed(permissionDescription, callback);
    }

    /**
     * Request permissions.
     *
     * @param activity              the activity
     * @param PermissionDescription the permission description
     * @param permission            the permission
     * @param listener              the listener
     */
    public static void requestPermissions(Activity activity, String PermissionDescription, String[] permission, InnerPermissionCallback listener) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // The activity, the description and the permission array go through as the caller's own
        // references.
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(activity, PermissionDescription, permission, listener);
    }

    /**
     * Request permissions.
     *
     * @param activity    the activity
     * @param permissions the permissions
     * @param callback    the callback
     */
    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // The form without a description; the same callback type is used.
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(activity, permissions, callback);
    }

    /**
     * Request permissions.
     *
     * @param permissions the permissions
     * @param listener    the listener
     */
    @Deprecated()
    public static void requestPermissions(String[] permissions, InnerPermissionCallback listener) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // The form without an activity, so the delegate must choose which activity to use.
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(permissions, listener);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        // Callback-only form for the phone-state permission.
        com.q1.sdk.api.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        // The description form for the phone-state permission.
        com.q1.sdk.api.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription, callback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        // Callback-only form for the record permission.
        com.q1.sdk.api.Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }

    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        // The description form for the record permission.
        com.q1.sdk.api.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription, callback);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        // Callback-only form for the storage permission.
        com.q1.sdk.api.Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }

    public static void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        // The description form for the storage permission.
        com.q1.sdk.api.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription, callback);
    }

    public static void saveRoleInfo(RoleReportData data) {
        // Traces through Q1Logger; data is forwarded without a null check.
        Q1Logger.i("Q1PlatformSDK.saveRoleInfo() called.");
        com.q1.sdk.api.Q1PlatformSDK.saveRoleInfo(data);
    }

    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        // Returns the delegate's version string unchanged, after a log line.
        return com.q1.sdk.api.Q1PlatformSDK.sdkVersion();
    }

    /**
     * 向h5游戏发送消息
     *
     * @param messageName    messageName
     * @param messageContent messageContent
     */
    public static void sendH5Games(final String messageName, final String messageContent) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sendH5Games() called.");
        // messageName and messageContent are forwarded as given; only the call itself is logged,
        // not the content.
        com.q1.sdk.api.Q1PlatformSDK.sendH5Games(messageName, messageContent);
    }

    /**
     * 设置成就回调
     *
     * @param iQ1ThirdCallback
     */
    public static void setAchievementCallback(IQ1ThirdCallback iQ1ThirdCallback) {
        // No log line; the callback replaces or adds to whatever the delegate holds.
        com.q1.sdk.api.Q1PlatformSDK.setAchievementCallback(iQ1ThirdCallback);
    }

    /**
     * Sets activity.
     *
     * @param activity the activity
     */
    @Deprecated()
    public static void setActivity(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        // The older activity setter; setMainActivity passes the activity together with a callback.
        com.q1.sdk.api.Q1PlatformSDK.setActivity(activity);
    }

    /**
     * 设置点击时的拦截回调
     *
     * @param clickCallback the click callback
     */
    public static void setClickCallback(final ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        // The callback object is passed through unchanged; the intercept logic lives in the
        // delegate.
        com.q1.sdk.api.Q1PlatformSDK.setClickCallback(clickCallback);
    }

    /**
     * Environment.
     *
     * @param env the env
     */
    public static void setEnvironment(final int env) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + env);
        // env is logged as a number and forwarded, with no range check here.
        com.q1.sdk.api.Q1PlatformSDK.setEnvironment(env);
    }

    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        // Traces through SDKLogUtils, a third logger distinct from android Log and Q1Logger.
        SDKLogUtils.i("Q1PlatformSDK.setInnerCallback() called.");
        com.q1.sdk.api.Q1PlatformSDK.setInnerCallback(callback);
    }

    /**
     * 设置主Activity及回调
     */
    public static void setMainActivity(Activity activity, Q1Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        Q1Logger.i("Q1PlatformSDK.setMainActivity() called.");
        // Writes the same trace to both android Log and Q1Logger, then passes the activity and
        // callback together.
        com.q1.sdk.api.Q1PlatformSDK.setMainActivity(activity, callback);
    }

    /**
     * 注册瞬间回调
     *
     * @param callback
     */
    public static void setMomentCallback(IQ1ThirdCallback callback) {
        // No log line; the callback is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.setMomentCallback(callback);
    }

    /**
     * 设置语言
     *
     * @param language 英文:TapTapLanguage#EN_US;中文:TapTapLanguage#ZH_CN
     */
    public static void setPreferredLanguage(TapTapLanguage language) {
        com.q1.sdk.api.Q1PlatformSDK.setPreferredLanguage(language);
    }

    /**
     * #已同意隐私协议
     *
     * @param agreed 同意为true
     */
    public static void setPrivacyState(boolean agreed) {
        // agreed is forwarded unchanged; passing false does not trigger any handling in this
        // method.
        com.q1.sdk.api.Q1PlatformSDK.setPrivacyState(agreed);
    }

    /**
     * Sets q 1 callback.
     *
     * @param callback the callback
     */
    public static void setQ1Callback(final Q1Callback callback) {
        // Sets only the callback; setMainActivity passes both an activity and a callback in one
        // call.
        com.q1.sdk.api.Q1PlatformSDK.setQ1Callback(callback);
    }

    /**
     * Sets radid and rsid.
     *
     * @param radid the radid
     * @param rsid  the rsid
     */
    public static void setRadidAndRsid(final String radid, final String rsid) {
        // Both ids are written in plain text into the log before forwarding.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setRadidAndRsid() called.radid:  " + radid + ", rsid: " + rsid);
        com.q1.sdk.api.Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    @Deprecated
    public static void setReporterInfo() {
        // Only writes a log line; the delegate is not called.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkType) {
        // Only logs: sdkType is not forwarded and the delegate is not called.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

    /**
     * Sets toast enable.
     *
     * @param enable the enable
     */
    public static void setToastEnable(final boolean enable) {
        com.q1.sdk.api.Q1PlatformSDK.setToastEnable(enable);
    }

    /**
     * Empty body, so the listener is never stored or invoked.
     */
    @Deprecated
    public static void setU8InitListener(U8InitListener listener) {
    }

    /**
     * Should show channel privacy policy boolean.
     *
     * @return the boolean
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        // The result is returned exactly as the delegate gives it.
        return com.q1.sdk.api.Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    /**
     * Should show privacy policy boolean.
     *
     * @return the boolean
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        // Same pattern as the channel check above, but a separate delegate call.
        return com.q1.sdk.api.Q1PlatformSDK.shouldShowPrivacyPolicy();
    }

    /**
     * 该方法将game center 的成就栏暴露给开发者
     */
    public static void showAchievements() {
        // No arguments and no log line; the call goes straight to the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showAchievements();
    }

    public static void showAd(UnionAdParam param, DefaultAdCallback defaultAdCallback) {
        // The show half of loadAd then showAd; it takes the same parameter and callback types.
        com.q1.sdk.api.Q1PlatformSDK.showAd(param, defaultAdCallback);
    }

    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAddictionTip() called.");
        // Logs and delegates with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.showAddictionTip();
    }

    /**
     * 打开实名验证弹框
     */
    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        // A deprecated method that still delegates, the counterpart of closeAgeUi.
        com.q1.sdk.api.Q1PlatformSDK.showAgeUi();
    }

    @Deprecated
    public static void showAgreementPage() {
        // Still reaches the delegate after logging, despite being deprecated.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        com.q1.sdk.api.Q1PlatformSDK.showAgreementPage();
    }
    /**
     * 打开游戏内修改密码的入口
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        // No arguments; the page shown is decided by the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showChangeAccountPassword();
    }

    /**
     * Show channel privacy policy.
     *
     * @param callback the callback
     */
    public static void showChannelPrivacyPolicy(final PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        // The callback is forwarded as given; the outcome arrives only through it.
        com.q1.sdk.api.Q1PlatformSDK.showChannelPrivacyPolicy(callback);
    }

    /**
     * Show compliance view.
     *
     * @param callback the callback
     */
    public static void showComplianceView(final PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        // Uses the same PrivacyPolicyCallback type as showChannelPrivacyPolicy, but a different
        // delegate call.
        com.q1.sdk.api.Q1PlatformSDK.showComplianceView(callback);
    }

    /**
     * Show float ball.
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showFloatBall() called.");
        // Counterpart of hideFloatBall.
        com.q1.sdk.api.Q1PlatformSDK.showFloatBall();
    }

    /**
     * 打开 Q1 H5 游戏窗口视图
     *
     * @param activity activity
     */
    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        // Shows a window that was hidden with hideH5Games; openH5Games is the call that creates
        // one.
        com.q1.sdk.api.Q1PlatformSDK.showH5Games(activity);
    }

    /**
     * 打开注销账号页面
     */
    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        // Still delegates after logging, despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.showLogoffPage();
    }

    /**
     * 打开隐私政策弹框
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        // The no-argument form; the int overload below also logs the type.
        com.q1.sdk.api.Q1PlatformSDK.showPrivacyPolicyView();
    }

    /**
     * 打开隐私政策弹框
     *
     * @param type type
     */
    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        // type is logged and then forwarded as a raw int.
        com.q1.sdk.api.Q1PlatformSDK.showPrivacyPolicyView(type);
    }

    /**
     * Open red packet.
     */
    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        // Logs and delegates with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.showRedPacketView();
    }

    public static void showRefundPage() {
        Q1Logger.i("Q1PlatformSDK.showRefundPage() called.");
        // Traces through Q1Logger rather than android Log.
        com.q1.sdk.api.Q1PlatformSDK.showRefundPage();
    }

    /**
     * 弹出调控内容弹窗
     *
     * @param typeEnum 弹层类型
     */
    public static void showRegulatoryView(final Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // typeEnum is turned into text by string concatenation, so a null value is logged as null
        // and is still forwarded.
        com.q1.sdk.api.Q1PlatformSDK.showRegulatoryView(typeEnum);
    }

    public static void showShareDialog(Activity activity, final ThirdShareInfo thirdShareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        // Logs and then delegates; openShare takes the same arguments without logging.
        com.q1.sdk.api.Q1PlatformSDK.showShareDialog(activity, thirdShareInfo);
    }

    public static void showUpdateApkDialog(final String url, final String versionName, final boolean isMandatoryUpdate) {
        // The three values are forwarded with no log line and no check that url is present.
        com.q1.sdk.api.Q1PlatformSDK.showUpdateApkDialog(url, versionName, isMandatoryUpdate);
    }

    public static void showUpdateDialog() {
        // No arguments and no log line.
        com.q1.sdk.api.Q1PlatformSDK.showUpdateDialog();
    }

    /**
     * 点击用户中心入口时调用
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        // Logs and delegates with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.showUserCenter();
    }

    @Deprecated
    public static void startApp(String packageName) {
        // Only writes a log line; packageName is not forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    /**
     * Store unity sdk event.
     *
     * @param entity the entity
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity entity) {
        // The entity is forwarded unchanged, with no log line.
        com.q1.sdk.api.Q1PlatformSDK.storeUnitySDKEvent(entity);
    }

    public static void switchAccount() {
        // Traces through Q1Logger, as login does.
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.api.Q1PlatformSDK.switchAccount();
    }

    public static void switchAccount(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        // The adapter form; the adapter object reaches the delegate unchanged.
        com.q1.sdk.api.Q1PlatformSDK.switchAccount(loginAdapter);
    }

    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String clientId) {
        // Logs a notice naming openReview(), then returns without opening anything.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        // A constant false on every call.
        return false;
    }

    /**
     * 第三方初始化
     *
     * @param context 上下文
     * @param entity  需要初始化第三方sdk的类
     */
    public static void thirdInit(Activity context, ThirdEntity entity) {
        // The Activity and entity are forwarded unchanged; no log line is written here.
        com.q1.sdk.api.Q1PlatformSDK.thirdInit(context, entity);
    }

    /**
     * 创建角色打点
     *
     * @param params
     */
    public static void trackCreateRole(EventParams params) {
        // Forwards without logging, like most of the track methods below.
        com.q1.sdk.api.Q1PlatformSDK.trackCreateRole(params);
    }

    /**
     * Track event.
     *
     * @param event      the event
     * @param entity     the base report data
     * @param reportType the report type
     */
    public static void trackEvent(String event, BaseReportData entity, int reportType) {
        // reportType is forwarded as a raw int; no check is made here on which values are
        // accepted.
        com.q1.sdk.api.Q1PlatformSDK.trackEvent(event, entity, reportType);
    }

    /**
     * Track event.
     *
     * @param event  the event
     * @param extras the extras
     */
    @Deprecated
    public static void trackEvent(String event, String extras) {
        // The string-extras form; extras reach the delegate unparsed.
        com.q1.sdk.api.Q1PlatformSDK.trackEvent(event, extras);
    }

    /**
     * Empty body, so nothing is reported.
     */
    @Deprecated
    public static void trackExitGame(EventParams params) {
    }

    /**
     * 角色升级打点
     *
     * @param params 数据结构
     */
    public static void trackLevelUp(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackLevelUp(params);
    }

    /**
     * 登入开始打点
     */
    public static void trackLoginBegin(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackLoginBegin(params);
    }

    /**
     * 支付开始打点
     *
     * @param params the param
     */
    @Deprecated
    public static void trackPayBegin(EventParams params) {
        // Still reaches the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.trackPayBegin(params);
    }

    /**
     * 支付取消打点
     *
     * @param params the params
     */
    @Deprecated
    public static void trackPayCancel(EventParams params) {
        // Still reaches the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.trackPayCancel(params);
    }

    /**
     * 支付完成打点
     *
     * @param params the params
     * @deprecated
     */
    @Deprecated
    public static void trackPayEnd(EventParams params) {
        // Still reaches the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.trackPayEnd(params);
    }

    /**
     * 支付错误打点
     *
     * @param params the error
     * @deprecated
     */
    @Deprecated
    public static void trackPayError(EventParams params) {
        // Still reaches the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.trackPayError(params);
    }

    /**
     * 当打点事件超出事件提供的事件时，可采用通用类型上报
     */
    public static void trackPresetEventV2(String event, ReportBuilder reportBuilder) {
        // event and the builder are forwarded as given; the builder's contents are read by the
        // delegate.
        com.q1.sdk.api.Q1PlatformSDK.trackPresetEventV2(event, reportBuilder);
    }

    /**
     * 游戏角色登录成功之后的打点数据
     *
     * @param params the params
     */
    public static void trackRoleLogin(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLogin(params);
    }

    /**
     * 角色登入失败
     *
     * @param params the params
     */
    public static void trackRoleLoginError(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLoginError(params);
    }

    /**
     * 角色登出
     *
     * @param params the params
     */
    public static void trackRoleLogout(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLogout(params);
    }

    /**
     * Empty body, so params is accepted and nothing is reported or forwarded.
     */
    public static void trackSdkLogin(EventParams params) {
    }

    /**
     * Empty body, like trackSdkLogin, so nothing is reported.
     */
    public static void trackSdkLoginError(EventParams params) {
    }

    /**
     * * 游戏选服上报
     *
     * @param params the params
     */
    public static void trackSelectServer(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackSelectServer(params);
    }

    /**
     * 启动时上报
     *
     * @param params
     */
    @Deprecated
    public static void trackStartEvent(EventParams params) {
        // One of three trackStartEvent forms. This deprecated one takes EventParams and still
        // delegates.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(params);
    }

    public static void trackStartEvent(String action, String extra) {
        // The form whose extra is a raw string, passed as given.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(action, extra);
    }

    /**
     * Track start event.
     *
     * @param action the action
     * @param extra  the extra
     */
    public static void trackStartEvent(String action, Map<String, Object> extra) {
        // The map form; the caller's map object is passed through without copying.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(action, extra);
    }

    /**
     * 启动时上报
     *
     * @param event           事件
     * @param eventParamsMaps 事件参数
     * @param eventShowMaps   扩展参数
     */
    public static void trackStartEventV2(String event, HashMap<String, Object> eventParamsMaps, HashMap<String, Object> eventShowMaps) {
        // Both maps go through as the caller's own objects, so changes made after the call may be
        // seen by the delegate if it keeps them.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEventV2(event, eventParamsMaps, eventShowMaps);
    }

    /**
     * Track thinking event.
     *
     * @param event           事件
     * @param eventParamsMaps 事件参数
     * @param eventShowMaps   扩展参数
     */
    public static void trackThinkingEventV2(String event, HashMap<String, Object> eventParamsMaps, HashMap<String, Object> eventShowMaps) {
        // Same shape as trackStartEventV2, but it goes to a different delegate call.
        com.q1.sdk.api.Q1PlatformSDK.trackThinkingEventV2(event, eventParamsMaps, eventShowMaps);
    }

    /**
     * Track update begin.
     *
     * @param extra the extra
     */
    public static void trackUpdateBegin(final String extra) {
        // trackUpdateBegin, trackUpdateEnd and trackUpdateError each forward a single extra string
        // with no log line.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateBegin(extra);
    }

    /**
     * Track update end.
     *
     * @param extra the extra
     */
    public static void trackUpdateEnd(final String extra) {
        // Forwards extra unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateEnd(extra);
    }

    /**
     * Track update error.
     *
     * @param extra the extra
     */
    public static void trackUpdateError(final String extra) {
        // Forwards extra unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateError(extra);
    }

    /**
     * 用户信息的打点
     *
     * @param params
     * @deprecated
     */
    @Deprecated
    public static void trackUserEvent(EventParams params) {
        // Still reaches the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 数据上报对外
     *
     * @param eventId  事件ID
     * @param gameData 打点参数
     * @param extra    扩展参数
     */
    public static void trackUserEvent(String eventId, GameData gameData, String extra) {
        // The string-extra form, forwarded without logging.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(eventId, gameData, extra);
    }

    public static void trackUserEvent(String eventId, GameData gameData,
                                      Map<String, Object> extra) {
        // The only log here under the tag "Q1SDK_Channel". It serializes the whole gameData with
        // GsonUtils.toJson, so every field of it lands in the log and the serialization cost is
        // paid on each call.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：" + "action:" + eventId + ", gameData:" + GsonUtils.toJson(gameData));
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(eventId, gameData, extra);
    }

    /**
     * 用户事件打点上报
     *
     * @param event     事件
     * @param paramsMap 事件参数
     * @param extraMap  扩展参数
     */
    public static void trackUserEventV2(String event, HashMap<String, Object> paramsMap, HashMap<String, Object> extraMap) {
        // Both maps are passed as the caller's own objects.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEventV2(event, paramsMap, extraMap);
    }

    /**
     * 用户登录成功之后的打点数据
     *
     * @param params creator params
     */
    public static void trackUserLogin(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackUserLogin(params);
    }

    /**
     * 用户登入失败
     *
     * @param params the params
     */
    public static void trackUserLoginError(EventParams params) {
        // params is forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.trackUserLoginError(params);
    }

    /**
     * 解锁成就
     *
     * @param id 成就id
     */
    public static void unlock(String id) {
        // id is forwarded as given, null included.
        com.q1.sdk.api.Q1PlatformSDK.unlock(id);
    }

    /**
     * @param iCallback the callback
     */
    public static void updateGame(IQ1ThirdCallback iCallback) {
        // The callback reaches the delegate unchanged; no log line is written.
        com.q1.sdk.api.Q1PlatformSDK.updateGame(iCallback);
    }

    /**
     * The full form: all eight values go to the delegate in the same order, and every shorter
     * uploadImage overload ends in this same delegate call.
     */
    public static void uploadImage(final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize, String imageId, final boolean isCropper,
                                   int validTime, final HashMap<String, String> extraDic) {
        // Only imageId is logged; the other values, extraDic included, stay out of the log.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(serverId, actorId, actorName, limitMemorySize, imageId, isCropper, validTime, extraDic);
    }

    /**
     * Upload image.
     *
     * @param appid           the appid
     * @param pid             the pid
     * @param serverId        the server id
     * @param actorId         the actor id
     * @param actorName       the actor name
     * @param limitMemorySize the limit memory size
     */
    @Deprecated
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        // Fixed values fill the remaining slots: an empty imageId, isCropper false, validTime 0
        // and extraDic null.
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(serverId, actorId, actorName, limitMemorySize, "", false, 0, null);
    }

    /**
     * Upload image.
     *
     * @param appid           the appid
     * @param pid             the pid
     * @param serverId        the server id
     * @param actorId         the actor id
     * @param actorName       the actor name
     * @param limitMemorySize the limit memory size
     * @param imageId         the image id
     */
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize, String imageId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        // The caller's imageId is kept, and the rest is filled with isCropper false, validTime 0
        // and extraDic null. For example, imageId "a" reaches the delegate as ("a", false, 0,
        // null).
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(serverId, actorId, actorName, limitMemorySize, imageId, false, 0, null);
    }

    /**
     * Upload image.
     *
     * @param appid           the appid
     * @param pid             the pid
     * @param serverId        the server id
     * @param actorId         the actor id
     * @param actorName       the actor name
     * @param limitMemorySize the limit memory size
     * @param imageId         the image id
     * @param isCropper       whether to crop
     */
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize, String imageId, boolean isCropper) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        // Keeps imageId and isCropper and fills validTime 0 and extraDic null. For example, ("a",
        // true) reaches the delegate as ("a", true, 0, null).
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(serverId, actorId, actorName, limitMemorySize, imageId, isCropper, 0, null);
    }

    /**
     * 访客升级
     */
    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        // Logs and delegates with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.visitorUpgrade();
    }
}
