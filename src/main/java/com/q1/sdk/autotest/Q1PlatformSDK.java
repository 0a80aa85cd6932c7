/*
 * Static entry points for the SDK: start-up, login, pay and logout, lifecycle forwarding, privacy
 * and permission prompts, web and H5 windows, ads, event tracking and third-party features. Most
 * methods pass their arguments to one collaborator (PluginManager, Q1Sdk, a repository or use case
 * from CacheFactory, UIManager, LiveDataBus or the reporting API). Most then also give
 * ApiTestingData the method name with a payload: an empty string, a small JSONObject of the
 * arguments, or a Gson string. Query methods also pass their result wrapped as {"result": value}.
 * The deprecated requestPermissions overload and updateGame read the activity that init(Activity,
 * ...), setMainActivity or setActivity stored in ContextRepository, so one of those must run
 * first. The only mutable field, webFragment, ties the openH5Games(Activity, ...) overloads to
 * closeH5Games, hideH5Games, showH5Games and sendH5Games.
 */
package com.q1.sdk.autotest;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ApkUpdateUseCase;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.common.webview.WebRouter;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.InitObserver;
import com.q1.sdk.core.module.privacy.PrivacyContext;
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
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 渠道SDK 接口文件。<br>
 * 每次接口调用都会通过 ApiTestingData 记录调用信息。<br>
 */
public class Q1PlatformSDK {
    /**
     * The only state in this class. It is written by openH5Games(Activity, ...) and cleared by
     * closeH5Games, so later hide and show calls find it null. The
     * openH5Games(String, int, int, H5Callback) path does not touch it.
     */
    public static GamesWebFragment webFragment;

    /**
     * Deprecated activity-based start-up. discoverAndInitialize runs first, and the activity is
     * stored in ContextRepository before PluginManager.init receives it. InitEnum.FROM_ACTIVITY is
     * set before Q1Sdk.init runs. The config is serialized with Gson only after init returns, so
     * the recorded payload shows the object as it is at that point.
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(config);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(config));
    }

    /**
     * Application 初始化，和用户无关的功能初始化，可放在此处。区别于{@link #init(Activity, SdkConfig)}
     * 注：此方法在 渠道Application生命周期初始化时调用
     *
     * @param application
     * @param config
     */
    public static void init(Application application, SdkConfig config) {
        // Unlike the activity overload, nothing is put into ContextRepository here. The deprecated
        // requestPermissions overload and updateGame therefore still depend on a later
        // setMainActivity or setActivity call.
        AppInitializer.getInstance(application).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.init(application) called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.init(application) called.");
        PluginManager.sharedInstance().init(application);
        // The entry point is marked FROM_APPLICATION before Q1Sdk.init, in the same order as the
        // activity overload.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(config);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(config));
    }

    /**
     * 第一次创建 Activity 时，需要尽快调用此方法
     *
     * @param activity
     * @param qdCallback
     */
    public static void setMainActivity(Activity activity, Q1Callback qdCallback) {
        // discoverAndInitialize runs again here, as it does in both init overloads and
        // onAppCreate. The activity is stored in both ContextRepository and Q1Sdk. The callback is
        // then added to GameConfigRepository, but unlike setQ1Callback it is not registered with
        // InitObserver. No ApiTestingData record is made.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setMainActivity() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.setMainActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(qdCallback);
    }

    /**
     * 设置监听
     *
     * @param qdCallback
     */
    public static void setQ1Callback(Q1Callback qdCallback) {
        // The same callback object is registered with InitObserver as a sticky privacy-state
        // observer and is also added to GameConfigRepository, so both hold a reference to it.
        InitObserver.registerPrivacyStateObserverSticky(qdCallback);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(qdCallback);
    }

    /**
     * The login-family methods forward to PluginManager and then pass the method name with an
     * empty payload to ApiTestingData's login channel. The adapter overloads hand the given
     * ILoginAdapter through unchanged.
     */
    public static void login() {
        SDKLogUtils.i("Q1PlatformInnerSDK.login() called.");
        PluginManager.sharedInstance().login();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void login(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.login(ILoginAdapter adapter) called.");
        PluginManager.sharedInstance().login(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void switchAccount() {
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Takes the same route as switchAccount(), with the adapter passed to PluginManager as given.
     */
    public static void switchAccount(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * The PayParams are serialized with Gson only after PluginManager.pay returns, so the payload
     * reflects the object as it stands after the pay call.
     */
    public static void pay(PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        PluginManager.sharedInstance().pay(payParams);
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(payParams));
    }

    /**
     * Same flow as pay(PayParams); the IPayAdapter goes to PluginManager first in the argument
     * list.
     */
    public static void pay(IPayAdapter payAdapter, PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        PluginManager.sharedInstance().pay(payAdapter, payParams);
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(payParams));
    }

    /**
     * The four logout overloads cover the combinations of an optional ILoginAdapter and an
     * optional LogoutType. All forward the same way and record an empty payload.
     */
    public static void logout() {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void logout(LogoutType logoutType) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(logoutType);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void logout(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void logout(ILoginAdapter loginAdapter, LogoutType logoutType) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout(adapter,logoutType) called.");
        PluginManager.sharedInstance().logout(loginAdapter, logoutType);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Maps to PluginManager.exit; nothing in this method ends the process itself.
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.exitProject() called.");
        PluginManager.sharedInstance().exit();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.authentication() called.");
        PluginManager.sharedInstance().authentication();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.register() called.");
        PluginManager.sharedInstance().register();
    }

    /**
     * 添加使用
     *
     * @param url
     */
    @Deprecated
    public static void bindGame(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.bindGame() called.");
    }

    /**
     * Forwards to PluginManager and records an empty payload.
     */
    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAddictionTip() called.");
        PluginManager.sharedInstance().showAddictionTip();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * The user center is opened from inside handleViewOnUiThread, but the ApiTestingData call runs
     * right away on the caller's thread. The record can therefore be written before the view is
     * shown.
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showUserCenter() called.");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.sharedInstance().showUserCenter();
            }
        });
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Posts a null value on the showFloatBall bus channel from the main-thread pool. The value
     * carries nothing, so observers can only react to the post itself. The record is written
     * before the post is scheduled.
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    /**
     * Mirrors showFloatBall on the hideFloatBall channel, with the same null value and
     * record-first order.
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }

    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.visitorUpgrade() called.");
        PluginManager.sharedInstance().visitorUpgrade();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Unlike the float-ball methods, this post runs directly on the caller's thread instead of
     * going through handleViewOnUiThread.
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChangeAccountPassword() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    /**
     * Only source is logged, and the ApiTestingData record carries an empty payload. The user id,
     * image data and common parameters are not recorded.
     */
    public static void uploadImage(String userid, String groupId, String base64, int roleId, String source,
                                   boolean showDialog, int delayTime, HashMap<String, String> commonParam) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.uploadImage() called, imageId is " + source);
        // UploadImageUseCase.showImageDialog takes delayTime before showDialog, the reverse of
        // this method's parameter order. Keep that swap when changing either signature, because
        // both are simple types and a mismatch would still compile if their types matched.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(userid, groupId,
                base64, roleId, source, delayTime, showDialog, commonParam);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Returns at once with no value; the typed callback handed to UploadImageUseCase is the only
     * way a status comes back. Only the image id is recorded, under the init channel rather than
     * the login channel that uploadImage uses.
     */
    public static void getImageReviewStatus(String source, IQ1Callback<ImageStatusResult> callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getImageReviewStatus() called.");
        CacheFactory.obtainUseCase(UploadImageUseCase.class).getImageReviewStatus(source, callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imageId", source);
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Query methods share one pattern. Read the value, record the call with an empty payload, then
     * record {"result": value} on the callback channel and return the same value. A JSONException
     * while building the record is printed and does not change what is returned.
     */
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getIdAuth() called.");
        int result = PluginManager.sharedInstance().getIdAuth();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern as getIdAuth, reading PluginManager.getRealNameStatus instead.
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getRealNameStatus() called.");
        int result = PluginManager.sharedInstance().getRealNameStatus();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reduces getIdAuth to a boolean by testing against zero. A code of 1 or -1 gives true, and
     * only 0 gives false.
     */
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isIdAuth() called.");
        boolean result = PluginManager.sharedInstance().getIdAuth() != 0;
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same query pattern as getIdAuth, with a boolean from PluginManager.isVisitor.
     */
    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isVisitor() called.");
        boolean result = PluginManager.sharedInstance().isVisitor();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * AppUtils.getVersion is called twice, once for the record and once for the return value, so
     * the two come from separate calls.
     */
    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.sdkVersion() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", AppUtils.getVersion());
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppUtils.getVersion();
    }

    /**
     * The lifecycle methods from here on forward to PluginManager and then record an empty
     * payload. Nothing in this class calls them, so the host activity or application has to call
     * each one from its own matching callback.
     */
    public static void onNewIntent(Intent intent) {
        PluginManager.sharedInstance().onNewIntent(intent);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onResume() {
        PluginManager.sharedInstance().onResume();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onPause() {
        PluginManager.sharedInstance().onPause();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onStart() {
        PluginManager.sharedInstance().onStart();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onCreate(Bundle savedInstanceState) {
        PluginManager.sharedInstance().onCreate(savedInstanceState);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * The parameterless onCreate forwards to PluginManager's parameterless onCreate, so plugins
     * receive no saved state through this path.
     */
    @Deprecated
    public static void onCreate() {
        PluginManager.sharedInstance().onCreate();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onStop() {
        PluginManager.sharedInstance().onStop();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Q1Sdk is told about the focus change before PluginManager. Among the lifecycle forwarders,
     * this is the only one that also notifies Q1Sdk.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onWindowFocusChanged() called.");
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasFocus);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }


    /**
     * The permission arrays and grant results are passed through as received; no length or content
     * checks happen here.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onAttachedToWindow() called.");
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onDetachedFromWindow() called.");
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * As in the init overloads, discoverAndInitialize runs before the plugin hook, so
     * PluginManager.onAppCreate is reached only after the common components have been set up for
     * this application.
     */
    public static void onAppCreate(Application application) {
        AppInitializer.getInstance(application).discoverAndInitialize();
        PluginManager.sharedInstance().onAppCreate(application);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * No discoverAndInitialize here, unlike onAppCreate; the application and base context are only
     * forwarded.
     */
    public static void onAppAttachBaseContext(Application application, Context context) {
        PluginManager.sharedInstance().onAppAttachBaseContext(application, context);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onAppConfigurationChanged(Application application, Configuration configuration) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, configuration);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onTerminate(Application application) {
        PluginManager.sharedInstance().onTerminate(application);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Forwards to PluginManager and, unlike the other lifecycle forwarders, makes no
     * ApiTestingData record.
     */
    public static void attachBaseContext(Activity activity, Context newBase) {
        PluginManager.sharedInstance().attachBaseContext(activity, newBase);
    }

    /**
     * @param text  记录为 title
     * @param title 记录为 content
     */
    public static void closeWithTitle(String text, String title) {
        PluginManager.sharedInstance().closeWithTitle(text, title);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", text);
            jsonObject.put("content", title);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to PluginManager.close and records an empty payload.
     */
    public static void close() {
        PluginManager.sharedInstance().close();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * StringUtil.getAdUrl builds the request URL from the click-track URL and the params, and
     * Q1HttpUtils fires a request to it. The record keeps the original clickTrackUrl, not the
     * built one.
     */
    public static void adClick(String clickTrackUrl, AdClickParams adClickParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.adClick() called.");
        String adclicurl = StringUtil.getAdUrl(clickTrackUrl, adClickParams);
        Q1HttpUtils.sharedInstance().execute(adclicurl);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", clickTrackUrl);
            // JSONObject.put stores the AdClickParams object as given, so the serialized record
            // holds its toString() text instead of its fields.
            jsonObject.put("params", adClickParams);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deprecated counterpart of setMainActivity without callback registration. It stores the
     * activity in Q1Sdk and ContextRepository after running discoverAndInitialize.
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkTypeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setSdkType() called.");
    }

    /**
     * Returns whatever Q1Sdk.convertConfig builds; no record is made.
     */
    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfig() called.");
        return Q1Sdk.sharedInstance().convertConfig();
    }

    /**
     * The int is passed to Q1Sdk unchanged and recorded under the key environment. No range check
     * happens here.
     */
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.environment() called, environment is " + environment);
        Q1Sdk.sharedInstance().setEnvironment(environment);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("environment", environment);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key itself is the call payload. If the use case returns null, JSONObject.put removes the
     * entry instead of storing null. The recorded result is then {}, and null is returned to the
     * caller.
     */
    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfigValueForKey() called. key: " + key);
        String result = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getConfigValueForKey(key);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), key);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both ids are written to the log as given and stored in AdInfoRepository; no ApiTestingData
     * record is made.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setRadidAndRsid() called."
                + "radid:  " + radid + ", rsid: " + rsid);
        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, rsid);
    }

    @Deprecated
    public static void setReporterInfo() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * The value comes from EmulatorHelper.isForbidLogin, while isSimulator asks
     * DeviceRepository.isEmulator instead.
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidLogin() called.");
        boolean result = EmulatorHelper.isForbidLogin();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidRegister() called.");
        boolean result = EmulatorHelper.isForbidRegister();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EmulatorHelper.isForbidRegister();
    }

    /**
     * Follows the getIdAuth query pattern with the emulator flag from DeviceRepository.
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isSimulator() called.");
        boolean result = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returned straight from Q1Sdk with no log line and no record.
     */
    public static boolean isChannelSDK() {
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    /**
     * Read from ConfigurationRepository and returned without any record.
     */
    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfiguration() called.");
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getCompanyName() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany();
    }

    /**
     * No log line comes first, but the call and its result are recorded as in the other query
     * methods. A null from ConfigUseCase leads to a {} result record.
     */
    public static String getExtParams() {
        String result = CacheFactory.obtainUseCase(ConfigUseCase.class).getExtKeys();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the query pattern with ConfigUseCase.showGameAgreementBtn as the source.
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isAgreementBtnShow() called.");
        boolean result = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the query pattern with ConfigUseCase.showGameLogoutBtn as the source.
     */
    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isLogoffBtnShow() called.");
        boolean result = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The name is passed to PluginManager unchanged, with no log line or record.
     */
    public static boolean isSupport(String name) {
        return PluginManager.sharedInstance().isSupport(name);
    }

    /**
     * 获取到AndroidId
     */
    public static String getAndroidId() {
        // A null id from DeviceUseCase makes JSONObject.put drop the key, so the result record is
        // {} while null is returned.
        String result = CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取到机型
     */
    public static String getModel() {
        // AppUtils.getModel supplies the value, which is recorded and returned under the same
        // query pattern.
        String result = AppUtils.getModel();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 设置隐私政策状态
     *
     * @param isAgreedPolicy true : 同意，false :拒绝
     */
    public static void setPrivacyState(boolean isAgreedPolicy) {
        // true calls onAgreed and false calls onRefused on the shared PrivacyContext. The record
        // then stores the boolean under privacyState.
        if (isAgreedPolicy) {
            PrivacyContext.getInstance().onAgreed();
        } else {
            PrivacyContext.getInstance().onRefused();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("privacyState", isAgreedPolicy);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要展示隐私政策
     *
     * @return true 需要; false 不需要
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowPrivacyPolicy() called.");
        // The value from PrivacyRepository.shouldAgreePrivacyPolicy is recorded and returned
        // unchanged.
        boolean result = CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否需要展示渠道隐私政策
     *
     * @return true 需要; false 不需要
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowChannelPrivacyPolicy() called.");
        // Same pattern as shouldShowPrivacyPolicy, reading PrivacyRepository.isShowChannelPrivacy.
        boolean result = CacheFactory.obtainRepository(PrivacyRepository.class).isShowChannelPrivacy();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 需要用户手动同意隐私政策，用于合规接入
     */
    public static void showComplianceView(PrivacyPolicyCallback callback) {
        // The callback is passed as the window argument of PrivacyPolicyDialog through UIManager.
        // The call is recorded before the window is requested.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showComplianceView() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, callback);
    }

    /**
     * 渠道需要展示渠道的隐私政策
     *
     * @param callback
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChannelPrivacyPolicy() called.");
        // Same as showComplianceView but with the channel dialog, and here the record is written
        // after the show request.
        UIManager.getInstance().show(CommonUIWindow.ChannelPrivacyPolicyDialog, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 展示隐私政策
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called.");
        WebHelper.showPrivacyPolicyView();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 展示隐私政策
     *
     * @param privacyType 隐私政策的类型
     */
    public static void showPrivacyPolicyView(int privacyType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called, type is " + privacyType);
        // WebHelper receives the type unchanged, and the record keeps it under the key type.
        WebHelper.showPrivacyPolicyView(privacyType);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", privacyType);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回SDK的版本对应的属性配置信息
     *
     * @return
     */
    public static PropertiesManager getSDKProperties() {
        // Returns the PropertiesManager held by PluginManager, without a record.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getSDKProperties() called.");
        return PluginManager.sharedInstance().getProperties();
    }

    public static void setClickCallback(ClickCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setClickCallback() called.");
        // Stored in OtherCallbackManager, the same holder that the openH5Games overloads give
        // their H5Callback to.
        OtherCallbackManager.getInstance().setClickCallback(callback);
    }

    @Deprecated
    public static void openLink(String urlLink, boolean needReward) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, url is " + urlLink);
        // Delegates with callback false, openType 2, requestCode -1 and isH5Ggames false. The
        // appended JSON therefore carries sdk_backup false, sdk_screenType 2, sdk_requestCode -1
        // and sdk_isH5Games false.
        openLink(urlLink, needReward, false, 2, -1, false);
    }

    @Deprecated
    public static void openLink(String url, boolean needReward, int openType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // Unlike the other openLink overloads, this one appends no sdkUrlConfigParams.
        // X5SdkHelper.openUrl receives the raw url with needReward and openType.
        X5SdkHelper.openUrl(url, needReward, openType);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个有模式的弹窗
     *
     * @param url         链接
     * @param requestCode 打开游戏后在onActivityResult 中接收的requestCode
     */
    @Deprecated
    public static void openLink(String url, boolean needReward, boolean callback, int openType, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // Delegates with isH5Ggames false, so sdk_isH5Games is false in the appended JSON.
        openLink(url, needReward, callback, openType, requestCode, false);
    }

    /**
     * 打开一个有模式的弹窗
     *
     * @param url         链接
     * @param requestCode 打开游戏后在onActivityResult 中接收的requestCode
     */
    public static void openLink(String url, boolean needReward, boolean callback,
                                int openType, int requestCode, boolean isH5Ggames) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // Builds a JSON object of the display options, appends it to the url as the
        // sdkUrlConfigParams query value, and opens the result with WebRouter and no
        // WebViewCallback.
        JSONObject shareObj = new JSONObject();

        // A null or empty url stops here. No web view opens and no ApiTestingData record is made.
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() fail, url is null!!");
            return;
        }

        try {
            // needReward is stored under sdk_closeable and callback under sdk_backup. sdk_openType
            // is fixed at 1 in this method, while openH5Url writes 2.
            shareObj.put("sdk_closeable", needReward);
            shareObj.put("sdk_backup", callback);
            shareObj.put("sdk_screenType", openType);
            shareObj.put("sdk_requestCode", requestCode);
            shareObj.put("sdk_isH5Games", isH5Ggames);
            shareObj.put("sdk_openType", 1);

            // Chooses the separator from the url: page?a=1 becomes
            // page?a=1&sdkUrlConfigParams={...}, and page becomes page?sdkUrlConfigParams={...}.
            // The JSON text is appended as it is, without URL encoding.
            if (url.contains("?")) {
                url += "&sdkUrlConfigParams=" + shareObj.toString();
            } else {
                url += "?sdkUrlConfigParams=" + shareObj.toString();
            }
            Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, 拼接后的 url：" + url);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The url is opened even if building the parameters failed, in which case it goes out
        // unchanged. The recorded url is the final one, including any appended parameters.
        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 前端打开tapTap 评价页
     */
    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.tapTapOpenReviewInTapTap() " +
                "tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    /**
     * 前端发送事件
     *
     * @param eventName
     * @param json
     */
    public static void h5GameTriggerEvent(String eventName, String json) {
        // The event name and JSON text go to the shared WebAppInterface unchanged; nothing is
        // logged or recorded.
        WebAppInterface.getInstance().triggerEvent(eventName, json);
    }

    /**
     * 设置监听回调
     *
     * @param callback
     */
    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        SDKLogUtils.i("Q1PlatformInnerSDK.setInnerCallback() called.");
        // The callback is held by PluginManager, and getDefaultCallback reads back from the same
        // object.
        PluginManager.sharedInstance().setInnerCallback(callback);
    }


    public static ChannelInnerDefaultCallback getDefaultCallback() {
        SDKLogUtils.i("Q1PlatformInnerSDK.getDefaultCallback() called.");
        return PluginManager.sharedInstance().getDefaultCallback();
    }

    public static String getDouYinOpenExtraInfo() {
        SDKLogUtils.i("Q1PlatformInnerSDK.getDouYinOpenExtraInfo() called.");
        // Returns DouYinLinkHelper's value unchanged; nothing is recorded.
        return DouYinLinkHelper.getOpenExtraInfo();
    }

    public static void openAppSetting() {
        SDKLogUtils.i("Q1PlatformInnerSDK.openAppSetting() called.");
        // Opens this app's details page in system settings by giving the intent a package: URI.
        // For example, a package name com.example.game gives package:com.example.game.
        Intent homeIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        homeIntent.setData(Uri.parse("package:" + AppUtils.getPackName()));
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Both this intent and the fallback are started from Q1ContextWrapper's top activity.
            // If no activity handles the details page, ActivityNotFoundException switches to the
            // general settings screen. An exception from the fallback propagates and skips the
            // record.
            Q1ContextWrapper.getTopActivity().startActivity(homeIntent);
        } catch (ActivityNotFoundException anf1) {
            // 进入手机系统设置主界面
            Intent homeIntent2 = new Intent(Settings.ACTION_SETTINGS);
            homeIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Q1ContextWrapper.getTopActivity().startActivity(homeIntent2);
        }
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void openNotificationSetting() {
        SDKLogUtils.i("Q1PlatformInnerSDK.openNotificationSetting() called.");
        // The action and extra key are literal strings. If the device has no activity for that
        // action, ActivityNotFoundException opens the general settings screen instead. Unlike
        // openAppSetting, neither intent adds FLAG_ACTIVITY_NEW_TASK.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", AppUtils.getPackName());
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        } catch (ActivityNotFoundException anf1) {
            // 进入手机系统设置主界面
            Intent homeIntent2 = new Intent(Settings.ACTION_SETTINGS);
            Q1ContextWrapper.getTopActivity().startActivity(homeIntent2);
        }
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //////////////////////////////////////////////////////////////////////
    /// 权限相关
    /////////////////////////////////////////////////////////////////////

    public static void openPermissionSetting(int type) {
        // The permission helpers from here on only log and delegate to UIManager or
        // PermissionUseCase; none of them make an ApiTestingData record. Here the type becomes the
        // SettingPermissionDialog's window argument.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openPermissionSetting() called.");
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, type);
    }

    public static boolean hasPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasPermission() called.");
        // The varargs array reaches PermissionUseCase unchanged, including an empty array when no
        // permission is named; the use case decides the answer.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permissions);
    }

    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasRefusalPermission() called.");
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // The activity, permissions and callback are passed through unchanged to
        // PermissionUseCase.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String permissionDescription, String[] permissions,
                                          InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(activity, permissionDescription, permissions, callback);
    }

    /**
     * Uses the activity last stored in ContextRepository by init(Activity, ...), setMainActivity
     * or setActivity. Whatever the repository returns is passed on unchecked.
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        permissions, callback);
    }

    /**
     * The IfNeed overloads that take no description pass an empty string. Every IfNeed overload
     * passes true as the third argument.
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed("", callback, true);
    }

    public static void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestSdcardPermissionIfNeed(permissionDescription, callback, true);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed("", callback, true);
    }

    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestRecordPermissionIfNeed(permissionDescription, callback, true);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed("", callback, true);
    }

    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription,
                                                             PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestReadPhoneStatePermissionIfNeed(permissionDescription, callback, true);
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed("", callback, true);
    }

    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestCameraPermissionIfNeed(permissionDescription, callback, true);
    }

    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed("", callback, true);
    }

    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestNotificationIfNeed(permissionDescription, callback, true);
    }

    /**
     * Reaches only the fragment from the latest openH5Games(Activity, ...) call. Before such a
     * call, or after closeH5Games, nothing is sent and nothing is logged. Any exception from the
     * fragment is printed and swallowed, so the caller never sees a failed command.
     */
    public static void sendH5Games(String params, String json) {
        if (webFragment != null) {
            try {
                webFragment.callH5ExecuteCommand(params, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开一个无模式的弹窗
     *
     * @param activity
     * @param url        链接
     * @param h5Callback 游戏与H5的回调
     */
    public static void openH5Games(Activity activity, String url,
                                   H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        // Delegates with needHideWeb false. Both this method and the delegate record the url, so
        // one call produces two records. This record is written even when the delegate returns
        // early.
        openH5Games(activity, url, false, h5Callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个无模式的弹窗
     *
     * @param url:         链接
     * @param needHideWeb: 打开之后是否隐藏H5窗口
     * @param h5Callback:  游戏与H5的回调
     */
    public static void openH5Games(Activity activity, String url, boolean needHideWeb,
                                   H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // A null activity or an empty url returns before the h5Open event is tracked or
        // webFragment is touched, so the existing fragment stays shown and reachable.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "openH5Games Activity 不能为空");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // h5Open is reported as a start event through the deprecated EventParams overload of
        // trackStartEvent, which also leaves its own records.
        trackStartEvent(new EventParams.Builder().action("h5Open").build());
        // Each call replaces the shared webFragment, so closeH5Games, hideH5Games, showH5Games and
        // sendH5Games only ever reach the fragment from the most recent call. A fragment added
        // earlier is closed and removed before it is replaced.
        boolean replacing = false;
        if (webFragment != null) {
            webFragment.closeWebView();
            // Removal uses the old fragment's own FragmentManager, which works even when the
            // fragment was added to another activity than the one passed now. A fragment with no
            // manager is only closed, and replacing stays false.
            if (webFragment.getFragmentManager() != null) {
                webFragment.getFragmentManager().beginTransaction().remove(webFragment).commit();
                replacing = true;
            }
        }
        webFragment = new GamesWebFragment();
        Bundle args = new Bundle();
        // The url travels to the fragment in its arguments Bundle under the key url.
        args.putString("url", url);
        webFragment.setArguments(args);
        // The fragment is added on top of the activity's content view, so it overlays the game
        // screen rather than replacing it.
        activity.getFragmentManager().
                beginTransaction().
                add(android.R.id.content, webFragment).
                commit();
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called commit.");
        if (needHideWeb) {
            // A second transaction is committed right after the add. Pending transactions run in
            // commit order, so the fragment is first added and then hidden, and showH5Games can
            // reveal it later.
            activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
        }
        // Fragment commits run later on the main thread. When this method is called on the main
        // thread, the callback is registered before the new fragment's lifecycle starts. If the
        // method returns early for a null activity or an empty url, the previous callback stays
        // registered. A removed earlier fragment calls onFinish on the registered callback when
        // it is destroyed, so then the new callback is registered only after that removal runs.
        if (replacing) {
            handleViewOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OtherCallbackManager.getInstance().setH5Callback(h5Callback);
                }
            });
        } else {
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开H5游戏 新接口
     *
     * @param url
     * @param openType     打开的方式
     * @param requestCode  请求码
     * @param h5Callback   回调
     */
    public static void openH5Games(String url, int openType, int requestCode,
                                   H5Callback h5Callback) {
        // An empty url returns before any event, window or callback change.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        trackStartEvent(new EventParams.Builder().action("h5Open").build());
        // Opens the page through openLink with needReward false, callback false and isH5Games
        // true, so its sdkUrlConfigParams carry sdk_isH5Games true and sdk_openType 1. openLink
        // and this method each record the url.
        openLink(url, false, false, openType, requestCode, true);
        // Registered at once, with no main-thread deferral as in the Activity overload, because
        // this path never removes a fragment.
        OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭H5游戏
     *
     * @param activity
     */
    public static void closeH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.closeH5Games() called.");
        // The passed activity supplies the FragmentManager for removal, so it has to be the
        // activity hosting the fragment. Clearing webFragment makes later sendH5Games calls do
        // nothing, while hideH5Games and showH5Games log an error instead. The H5Callback in
        // OtherCallbackManager is left as it is.
        if (webFragment != null) {
            webFragment.closeWebView();
            activity.getFragmentManager().beginTransaction().remove(webFragment).commit();
            webFragment = null;
        } else {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Games webFragment 不能为空");
        }
    }

    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games Activity 不能为空");
            return;
        }

        // The fragment is hidden, not removed, so it stays attached, sendH5Games still reaches it,
        // and showH5Games can bring it back.
        if (webFragment != null) {
            activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
        } else {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games webFragment 不能为空");
        }
    }

    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games Activity 不能为空");
            return;
        }

        // Reverses hideH5Games on the same shared fragment; with no fragment it only logs an
        // error.
        if (webFragment != null) {
            activity.getFragmentManager().beginTransaction().show(webFragment).commit();
        } else {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games webFragment 不能为空");
        }
    }

    /**
     * 调用系统 h5容器打开 url
     *
     * @param url
     * @deprecated 废弃方法
     */
    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url);
        // Delegates with isFullScreen false, screenType 2 and windowType 1.
        openH5Url(url, false, 2, 1);
    }

    /**
     * 调用系统 h5容器打开 url
     *
     * @param url
     * @param windowType 窗口样式
     */
    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url
                + ",windowType:" + windowType);
        // Delegates with isFullScreen false and screenType 2, passing the given windowType.
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 调用系统 h5容器打开 url
     *
     * @param url
     * @deprecated 废弃方法
     */
    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url
                + ",isFullScreen:" + isFullScreen);
        // Delegates with windowType 0.
        openH5Url(url, isFullScreen, screenType, 0);
    }

    /**
     * 调用系统 h5容器打开 url
     *
     * @param url          链接
     * @param isFullScreen 是否是全屏
     * @param screenType   屏幕方向
     * @param windowType   窗口样式
     */
    public static void openH5Url(String url, boolean isFullScreen, int screenType,
                                 int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url
                + ",isFullScreen:" + isFullScreen + ",direction:" + screenType + ",windowType:" + windowType);
        // An empty url is rejected here with an error log and no record, unlike openWebView, which
        // passes any url on.
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() fail, url is null!!");
            return;
        }
        JSONObject shareObj = new JSONObject();

        // Encodes the four options as JSON with sdk_openType fixed at 2 and appends them using
        // openLink's separator rule. For example, openH5Url(page) yields
        // page?sdkUrlConfigParams={"sdk_isFullScreen":false,"sdk_screenType":2,"sdk_windowType":1,"sdk_openType":2},
        // because org.json keeps insertion order.
        try {
            shareObj.put("sdk_isFullScreen", isFullScreen);
            shareObj.put("sdk_screenType", screenType);
            shareObj.put("sdk_windowType", windowType);
            shareObj.put("sdk_openType", 2);

            if (url.contains("?")) {
                url += "&sdkUrlConfigParams=" + shareObj.toString();
            } else {
                url += "?sdkUrlConfigParams=" + shareObj.toString();
            }
            Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, 拼接后的 url：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个webView
     *
     * @param url 链接
     */
    public static void openWebView(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // The url goes to WebRouter as given, with no emptiness check and no sdkUrlConfigParams
        // appended.
        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个webView
     *
     * @param url             链接
     * @param webViewCallback webView 回调
     */
    public static void openWebView(String url, WebViewCallback webViewCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // Same as openWebView(String), except that the WebViewCallback is handed to WebRouter
        // instead of null.
        WebRouter.getInstance().openWebView(url, webViewCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openSchemeUrl(String scheme, HashMap<String, String> params) {
        // The scheme and params are opened on the main-thread pool, while the record, holding only
        // the scheme, is written on the caller's thread and can come first.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(scheme, params);
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scheme", scheme);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        // Forwards all three values to Q1Sdk. showUpdateDialog instead goes to ApkUpdateUseCase
        // with false as its only argument.
        Q1Sdk.sharedInstance().showUpdateApkDialog(url, versionName, isMandatoryUpdate);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("versionName", versionName);
            jsonObject.put("isMandatoryUpdate", isMandatoryUpdate);
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showUpdateDialog() {
        CacheFactory.obtainUseCase(ApkUpdateUseCase.class).showUpdateApkDialog(false);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRedPacketView() called.");
        PluginManager.sharedInstance().showRedPacket();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 加载广告
     *
     * @param param
     * @param callback
     */
    public static void loadAd(UnionAdParam param, DefaultAdCallback callback) {
        // The ad methods hand param and callback to Q1UnionAdLibrary and then record param as a
        // Gson string; the callback is not recorded.
        Q1UnionAdLibrary.loadAd(param, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(param));
    }

    /**
     * 展示广告
     *
     * @param param
     */
    public static void showAd(UnionAdParam param, DefaultAdCallback callback) {
        Q1UnionAdLibrary.showAd(param, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(param));
    }

    /**
     * 加载广告--> 展示广告
     *
     * @param param
     */
    public static void loadAndShowAD(UnionAdParam param, DefaultAdCallback callback) {
        Q1UnionAdLibrary.loadAndShowAD(param, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(param));
    }

    /**
     * 存储第三方sdk完成 的回调事件到缓存
     *
     * @param event
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity event) {
        // The event is stored through Q1HelperUtils, with no log line or record.
        Q1HelperUtils.setUnitySDKEvent(event);
    }

    /**
     * 保存角色信息
     *
     * @param entity 角色信息
     */
    public static void saveRoleInfo(RoleReportData entity) {
        // Saved in GameDataManager, the same manager that trackUserEvent writes role and server
        // data into.
        GameDataManager.getInstance().saveRoleInfo(entity);
    }

    ////////////////////////////////////////////////////////////////////
    ///  网游 统计事件集合
    ///////////////////////////////////////////////////////////////////

    /**
     * 启动事件
     *
     * @param action -启动事件名
     * @param extra  - 事件描述
     */
    public static void trackStartEvent(String action, String extra) {
        // The extra string is split into a map by ReportUtils.decomposeExtra, which is given the
        // action as well. The event goes to both the THINKING_SDK and BC_START targets, while user
        // events use BC_USER instead.
        Map<String, Object> ext = ReportUtils.decomposeExtra(action, extra);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START).ext(ext).track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackEvent(String action, String extra) {
        // Routed through ReportDataHelper instead of Q1Logger, and only the action is recorded.
        ReportDataHelper.track(action, extra);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动事件
     *
     * @param action - 启动事件
     */
    @Deprecated
    public static void trackStartEvent(EventParams action) {
        // Decomposes extra here and passes the map to the Map overload, which records its own
        // {action} entry. This method then records the whole EventParams, so one call produces two
        // records.
        Map<String, Object> ext = ReportUtils.decomposeExtra(action.getAction(), action.getExtra());
        trackStartEvent(action.getAction(), ext);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    public static void trackStartEvent(String s, Map<String, Object> ext) {
        // Same targets as the String overload, but extra is already a map and goes out unchanged,
        // without decomposeExtra.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(s).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START).ext(ext).track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", s);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String s, BaseReportData baseReportData, int type) {
        // The type is passed through to GameReportApi.trackEvent. The record uses the fixed label
        // trackEvent2 instead of getCurrentMethodName() and keeps only the event name.
        GameReportApi.trackEvent(s, baseReportData, type);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", s);
            ApiTestingData.setSDKLoginDataCall("trackEvent2", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackStartEventV2(String eventName, HashMap<String, Object> properties,
                                         HashMap<String, Object> extra) {
        // The V2 tracking methods pass straight to GameReportApi with no log line or record.
        GameReportApi.trackStartEvent(eventName, properties, extra);
    }

    public static void trackUserEventV2(String eventName, HashMap<String, Object> properties,
                                        HashMap<String, Object> extra) {
        GameReportApi.trackUserEvent(eventName, properties, extra);
    }

    public static void trackThinkingEventV2(String eventName, HashMap<String, Object> properties,
                                            HashMap<String, Object> extra) {
        GameReportApi.trackThinkingEvent(eventName, properties, extra);
    }

    public static String handleThinkingPropertiesV2(String eventName, String properties) {
        return GameReportApi.handleThinkingProperties(eventName, properties);
    }

    public static void trackPresetEventV2(String eventName, ReportBuilder builder) {
        GameReportApi.trackPresetEvent(eventName, builder);
    }


    /**
     * 用户事件
     *
     * @param s        - 用户事件
     * @param gameData - 游戏数据
     * @param extra    -描述
     */
    public static void trackUserEvent(String s, GameData gameData, String extra) {
        // Role data is saved first when GameDataManager.needSaveRoleInfo accepts the action.
        // Otherwise, an action equal to selectServer in any letter case stores only the server id
        // and name; SelectServer matches because both sides are lower-cased. The first check wins,
        // so an action that needs role info never reaches the server branch.
        if (GameDataManager.getInstance().needSaveRoleInfo(s)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(s) && "selectServer".toLowerCase().equals(s.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }
        // The extra string becomes a map via decomposeExtra, and the event goes to THINKING_SDK
        // and BC_USER.
        Map<String, Object> ext = ReportUtils.decomposeExtra(s, extra);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(s).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER).ext(ext).track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", s);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户事件
     */
    @Deprecated
    public static void trackUserEvent(EventParams action) {
        Map<String, Object> ext = ReportUtils.decomposeExtra(action.getAction(), action.getExtra());
        // GameData is built from the same EventParams, and extra is decomposed here so the Map
        // overload can send it unchanged. The Map overload records {action}, and then this method
        // records the whole object.
        trackUserEvent(action.getAction(), GameData.event2GameData(action), ext);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 用户事件
     *
     * @param s        - 用户事件
     * @param gameData - 游戏数据
     * @param extra    -描述
     */
    public static void trackUserEvent(String s, GameData gameData, Map<String, Object> extra) {
        // Logs the action and the Gson form of gameData on the Q1SDK_Channel tag before any saving
        // happens.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + s + ", gameData:" + GsonUtils.toJson(gameData));
        if (GameDataManager.getInstance().needSaveRoleInfo(s)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(s) && "selectServer".toLowerCase().equals(s.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }
        // extra is reported exactly as passed; this overload does not call decomposeExtra.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(s).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER).ext(extra).track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", s);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选区
     */
    public static void trackSelectServer(EventParams action) {
        // Overwrites the action on the caller's EventParams, so the object still says selectServer
        // after this returns. Through trackUserEvent the event takes the server-info branch unless
        // needSaveRoleInfo accepts selectServer.
        action.setAction("selectServer");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 创建角色
     */
    public static void trackCreateRole(EventParams action) {
        // The EventParams helpers from here on follow trackSelectServer. Each overwrites the
        // caller's action with a fixed name and goes through trackUserEvent, so
        // GameDataManager.needSaveRoleInfo decides per name whether role data is saved.
        action.setAction("create");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 退出登录
     */
    public static void trackRoleLogout(EventParams action) {
        action.setAction("logout");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 角色登录
     */
    public static void trackRoleLogin(EventParams action) {
        action.setAction("login");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 角色登录失败
     */
    public static void trackRoleLoginError(EventParams action) {
        action.setAction("loginError");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    /**
     * 升级
     */
    public static void trackLevelUp(EventParams action) {
        action.setAction("upgrade");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    @Deprecated
    public static void trackPayBegin(EventParams action) {
        action.setAction("payBegin");
        trackUserEvent(action);
        // Records on the pay channel instead of the login channel used by the other user-event
        // helpers.
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    @Deprecated
    public static void trackPayEnd(EventParams action) {
        action.setAction("payEnd");
        trackUserEvent(action);
    }

    @Deprecated
    public static void trackPayError(EventParams action) {
        action.setAction("payError");
        trackUserEvent(action);
    }

    @Deprecated
    public static void trackPayCancel(EventParams action) {
        action.setAction("payCancel");
        trackUserEvent(action);
    }

    public static void trackLoginBegin(EventParams action) {
        action.setAction("loginBegin");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    public static void trackUpdateBegin(String extra) {
        // Builds a fresh EventParams with action updateBegin and the given extra and reports it as
        // a start event. That path never saves game data. The End and Error variants differ only
        // in the action name.
        trackStartEvent(new EventParams.Builder().action("updateBegin").
                extra(extra).build());
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void trackUpdateEnd(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateEnd").
                extra(extra).build());
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void trackUpdateError(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateError").
                extra(extra).build());
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void trackUserLogin(EventParams action) {
        action.setAction("userLogin");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    public static void trackUserLoginError(EventParams action) {
        action.setAction("userLoginError");
        trackUserEvent(action);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(action));
    }

    ////////////////////////////////////////////////////////////////////
    ///  第三方 服务接口
    ///////////////////////////////////////////////////////////////////

    public static void thirdInit(Activity activity, ThirdEntity entity) {
        // The third-party methods forward to PluginManager. Entity and share info are recorded as
        // Gson strings, and ids as small JSON objects.
        PluginManager.sharedInstance().thirdInit(activity, entity);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(entity));
    }

    public static void openShare(Activity activity, ThirdShareInfo info) {
        PluginManager.sharedInstance().openShare(activity, info);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(info));
    }

    public static void openRep(String sceneId, IQ1ThirdCallback callback) {
        // sceneId is recorded under the key repUrl.
        PluginManager.sharedInstance().openRep(sceneId, callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("repUrl", sceneId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void setAchievementCallback(IQ1ThirdCallback callback) {
        PluginManager.sharedInstance().setAchievementCallback(callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }


    public static void setMomentCallback(IQ1ThirdCallback callback) {
        PluginManager.sharedInstance().setMomentCallback(callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }


    public static void publish(PublishMetaData publishMetaData) {
        PluginManager.sharedInstance().publish(publishMetaData);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void fetchNotification() {
        PluginManager.sharedInstance().fetchNotification();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 更新游戏
     *
     * @param updateCallback
     */
    public static void updateGame(IQ1ThirdCallback updateCallback) {
        // The activity comes from ContextRepository rather than from a parameter, so
        // init(Activity, ...), setMainActivity or setActivity must have stored one first.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        PluginManager.sharedInstance().updateGame(activity, updateCallback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void openScene(String sceneId) {
        // Forwards the scene id to PluginManager and records it under sceneId.
        PluginManager.sharedInstance().openScene(sceneId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sceneId", sceneId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showAchievements() {
        PluginManager.sharedInstance().showAchievements();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void unlock(String sceneId) {
        // The id is recorded under the key achievementId.
        PluginManager.sharedInstance().unlock(sceneId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId", sceneId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void increment(String sceneId, int currentSteps) {
        // The id and step count are recorded as achievementId and steps; the count is passed
        // through with no range check.
        PluginManager.sharedInstance().increment(sceneId, currentSteps);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId", sceneId);
            jsonObject.put("steps", currentSteps);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setToastEnable(boolean isToast) {
        // Forwards the flag and records it under toastEnable.
        PluginManager.sharedInstance().setToastEnable(isToast);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("toastEnable", isToast);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void momentOpen() {
        PluginManager.sharedInstance().momentOpen();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        // The language goes to PluginManager; the record carries an empty payload, not the
        // language.
        PluginManager.sharedInstance().setPreferredLanguage(language);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }


    public static void openReview() {
        PluginManager.sharedInstance().openReview();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.closeAgeUi() called.");
        // Maps to showRegulatoryView with HIDE_SDK_AGE_VIEW. Since showRegulatoryView records too,
        // one call leaves two records.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgeUi() called.");
        // Maps to showRegulatoryView with SHOW_SDK_AGE_VIEW and, like closeAgeUi, adds a second
        // record of its own.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showLogoffPage() called.");
        // Only the record from showRegulatoryView is left for this call.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }

    public static void showRefundPage() {
        // Forwards to PluginManager with no log line or record.
        PluginManager.sharedInstance().showRefundPage();
    }

    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgreementPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // Sets the enum on the showRegulatoryView bus channel with setValue, while the float-ball
        // and password methods use postValue.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
                .setValue(typeEnum);
        try {
            JSONObject jsonObject = new JSONObject();
            // The enum's ordinal is recorded, so reordering RegulatoryType constants changes the
            // recorded numbers. A null typeEnum is still set on the bus and then throws
            // NullPointerException here.
            jsonObject.put("regulatoryType", typeEnum.ordinal());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showShareDialog(Activity activity, final ThirdShareInfo thirdShareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showShareDialog() called");
        // Source 2 is set on the caller's ThirdShareInfo before scheduling, so the change is
        // visible to the caller and in the recorded Gson payload. A null info skips that step and
        // is still passed to UIManager.
        if (thirdShareInfo != null) {
            thirdShareInfo.setSource(2);
        }
        // The dialog is shown from the main-thread pool, while the record is written on the
        // caller's thread.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
            }
        });
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(thirdShareInfo));
    }

    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.handleViewOnUiThread() called.");
        // Hands the runnable to the pool that ThreadPoolSchedulerDef provides for
        // ThreadPoolType.MAIN. In this class it wraps showUserCenter, the float-ball posts,
        // openSchemeUrl, showShareDialog and the deferred callback swap in openH5Games, and it is
        // public for other callers.
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                    .run(runnable);
    }

    @Deprecated
    public static void startApp(String packageName) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.startApp() called.");
    }

}
