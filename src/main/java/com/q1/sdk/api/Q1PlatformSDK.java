/*
 * Exposes the SDK's public static entry points for a game. Almost every method writes an optional
 * log line and then passes its arguments unchanged to the static method of the same name in
 * com.q1.sdk.autotest.Q1PlatformSDK, returning that method's result where there is one. The class
 * declares no fields, so any login, callback, configuration or privacy state lives in that
 * delegate and not here. A few methods behave differently: isIdAuth turns the delegate's integer
 * into a boolean, and the shorter openH5Url and openLink overloads fill in default arguments. In
 * addition, onAppConfigurationChanged goes to PluginManager instead, and several deprecated
 * methods do nothing, only log, or return a fixed false or 0.
 */
package com.q1.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Sdk功能接口
 */
public class Q1PlatformSDK {

    /**
     * 初始化
     */
    public static void init(Application application, SdkConfig sdkConfig) {
        // Passes the Application straight to the delegate without logging; this is the
        // initialisation overload that is not marked deprecated.
        com.q1.sdk.autotest.Q1PlatformSDK.init(application, sdkConfig);
    }

    /**
     * Kept for callers that initialise from an Activity. It goes to the delegate's Activity
     * overload and is not converted to the Application form, so the two paths stay separate in the
     * delegate.
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig sdkConfig) {
        com.q1.sdk.autotest.Q1PlatformSDK.init(activity, sdkConfig);
    }

    /**
     * 渠道设置SDK内部默认回调接口(渠道使用)
     *
     * @param callback 回调接口
     */
    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        // Logs through SDKLogUtils rather than android.util.Log, so this call does not appear
        // under the Q1SDK_SDK tag used by most other methods here.
        SDKLogUtils.i("Q1PlatformSDK.setInnerCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setInnerCallback(callback);
    }

    /**
     * 设置SDK默认回调接口
     *
     * @param callback 回调接口
     */
    public static void setQ1Callback(Q1Callback callback) {
        // Passes only the callback and no Activity, and writes no log line. setMainActivity also
        // hands a Q1Callback to the delegate, together with the Activity.
        com.q1.sdk.autotest.Q1PlatformSDK.setQ1Callback(callback);
    }

    /**
     * 初始化主Activity
     */
    public static void setMainActivity(Activity activity, Q1Callback callback) {
        // Logs with android.util.Log under the Q1SDK_SDK tag. Many methods in this class share
        // that tag, so filtering logcat on it lists the facade calls that log.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setMainActivity(activity, callback);
    }

    /**
     * 设置当前Activity
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        // Still forwards the Activity to the delegate even though the method is deprecated, so
        // existing callers keep whatever effect the delegate gives it.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setActivity(activity);
    }

    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkType) {
        // The sdkType argument is ignored. Only a log line is written and nothing is forwarded, so
        // the SdkTypeEnum chosen here changes nothing in the delegate.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

    /**
     * 登录游戏(注意：安卓需要传入LoginAdapter)
     */
    public static void login() {
        // The login and logout methods log through Q1Logger instead of android.util.Log. This form
        // passes no adapter, while the Javadoc asks Android callers to supply one through the
        // overload below.
        Q1Logger.i("Q1PlatformSDK.login() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.login();
    }

    /**
     * 登录游戏
     *
     * @param adapter 回调接口
     */
    public static void login(ILoginAdapter adapter) {
        Q1Logger.i("Q1PlatformSDK.login(ILoginAdapter adapter) called.");
        // Hands the adapter, which the Javadoc calls the callback interface, to the delegate's
        // login(ILoginAdapter); no adapter is created or checked for null here.
        com.q1.sdk.autotest.Q1PlatformSDK.login(adapter);
    }

    /**
     * 退出游戏切换账号
     */
    public static void logout() {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        // The four logout overloads cover every combination of an optional adapter and an optional
        // LogoutType. Each maps to the delegate overload with the same parameters, and none
        // supplies a default for the argument it lacks.
        com.q1.sdk.autotest.Q1PlatformSDK.logout();
    }

    /**
     * 退出游戏切换账号
     *
     * @param adapter 回调接口
     */
    public static void logout(ILoginAdapter adapter) {
        // Writes the same log text as the no-argument logout, so the log alone does not show which
        // overload ran.
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout(adapter);
    }

    /**
     * 退出游戏切换账号
     *
     * @param logoutType 登出类型
     */
    public static void logout(LogoutType logoutType) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        // Forwards the LogoutType without an adapter, leaving the delegate to decide how the
        // logout result is reported.
        com.q1.sdk.autotest.Q1PlatformSDK.logout(logoutType);
    }

    /**
     * 退出游戏切换账号
     *
     * @param adapter 回调接口
     * @param logoutType 登出类型
     */
    public static void logout(ILoginAdapter adapter, LogoutType logoutType) {
        // Unlike the other three logout overloads, this one writes no log line before forwarding.
        com.q1.sdk.autotest.Q1PlatformSDK.logout(adapter, logoutType);
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        // The no-argument switchAccount passes no adapter, in the same way as login() and
        // logout().
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount();
    }

    /**
     * 切换账号
     *
     * @param adapter 回调接口
     */
    public static void switchAccount(ILoginAdapter adapter) {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        // Logs the same text as switchAccount() and forwards the adapter unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount(adapter);
    }

    /**
     * 支付
     */
    public static void pay(PayParams params) {
        // Writes the same message through both android.util.Log and Q1Logger, so the call shows up
        // in logcat and in whatever Q1Logger records.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.pay(params);
    }

    /**
     * 支付
     *
     * @param adapter 回调接口
     */
    public static void pay(IPayAdapter adapter, PayParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        // Forwards the adapter together with the PayParams. The params object goes through as is,
        // with no copy and no checks in this class.
        com.q1.sdk.autotest.Q1PlatformSDK.pay(adapter, params);
    }

    /**
     * 注册
     */
    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        // Logs and forwards. register takes no arguments, so any result has to come back through
        // callbacks set earlier in the delegate.
        com.q1.sdk.autotest.Q1PlatformSDK.register();
    }

    /**
     * 客服回复
     */
    public static void openRep(String configName, IQ1ThirdCallback callback) {
        // Forwards the config name and callback without logging. The result can only come back
        // through the IQ1ThirdCallback, because the method returns nothing.
        com.q1.sdk.autotest.Q1PlatformSDK.openRep(configName, callback);
    }

    /**
     * 打开分享
     */
    public static void openShare(Activity activity, ThirdShareInfo info) {
        // Passes both the Activity and the share info straight through; showShareDialog further
        // down takes the same argument types but goes to a different delegate method.
        com.q1.sdk.autotest.Q1PlatformSDK.openShare(activity, info);
    }

    /**
     * 绑定游戏至SDK（暂时不需要）
     */
    @Deprecated
    public static void bindGame(String gameId) {
        // The gameId is ignored. Only a log line is written and nothing is forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    /**
     * 退出项目
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        // Logs and forwards. closeWithTitle is the separate entry point that passes a title and a
        // tip for a second confirmation prompt.
        com.q1.sdk.autotest.Q1PlatformSDK.exitProject();
    }

    /**
     * 认证
     */
    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        // Logs and forwards with no arguments; the outcome of the authentication is not returned
        // here.
        com.q1.sdk.autotest.Q1PlatformSDK.authentication();
    }

    /**
     * 切换游戏账号中心
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        // Logs and forwards to the delegate's showUserCenter.
        com.q1.sdk.autotest.Q1PlatformSDK.showUserCenter();
    }

    @Deprecated
    public static void startApp(String activity) {
        // The activity name is ignored. Only a log line is written, so calling this starts
        // nothing.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    /**
     * 关闭年龄提示界面
     */
    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        // Deprecated, yet it still forwards, so the delegate's closeAgeUi runs for existing
        // callers.
        com.q1.sdk.autotest.Q1PlatformSDK.closeAgeUi();
    }

    /**
     * 展示防沉迷提示
     */
    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAddictionTip() called.");
        // Logs and forwards. Unlike showAgeUi and closeAgeUi, this one is not deprecated.
        com.q1.sdk.autotest.Q1PlatformSDK.showAddictionTip();
    }

    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        // Deprecated but still forwarded to the delegate's showAgeUi.
        com.q1.sdk.autotest.Q1PlatformSDK.showAgeUi();
    }

    /**
     * 显示隐私政策页面
     */
    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        // Deprecated but still forwarded. isAgreementBtnShow below tells a caller whether the
        // agreement button is meant to be shown.
        com.q1.sdk.autotest.Q1PlatformSDK.showAgreementPage();
    }

    /**
     * 显示注销页面
     */
    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        // Deprecated but still forwarded. isLogoffBtnShow below reports whether the logoff button
        // is meant to be shown.
        com.q1.sdk.autotest.Q1PlatformSDK.showLogoffPage();
    }

    /**
     * 退出项目二次提示
     */
    public static void closeWithTitle(String title, String tip) {
        // Passes title and tip unchanged with no logging; an empty or null string reaches the
        // delegate as given.
        com.q1.sdk.autotest.Q1PlatformSDK.closeWithTitle(title, tip);
    }

    /**
     * 关闭SDK，清除相关数据
     */
    public static void close() {
        // Forwards with no logging; the clearing of data that the Javadoc describes happens in the
        // delegate, because this class holds nothing to clear.
        com.q1.sdk.autotest.Q1PlatformSDK.close();
    }

    /**
     * 访客账号升级
     */
    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        // Logs and forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.visitorUpgrade();
    }

    /**
     * 修改账号密码
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        // Logs and forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.showChangeAccountPassword();
    }

    /**
     * 获取身份状态
     */
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Derives the boolean from the delegate's integer status: 0 gives false and any other
        // value, including a negative one, gives true. It calls the delegate directly rather than
        // this class's getIdAuth, so only one log line is written.
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth() != 0;
    }

    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        // Returns the raw integer that isIdAuth reduces to zero versus nonzero, for callers that
        // need to tell the nonzero values apart.
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth();
    }

    /**
     * 获取游戏区实名状态
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        // Returns the delegate's integer unchanged; this class gives its values no meaning.
        return com.q1.sdk.autotest.Q1PlatformSDK.getRealNameStatus();
    }

    /**
     * 是否访客
     */
    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        // Logs and returns the delegate's answer unchanged.
        return com.q1.sdk.autotest.Q1PlatformSDK.isVisitor();
    }

    /**
     * 是否为渠道SDK
     */
    public static boolean isChannelSDK() {
        // Returns the delegate's answer and, unlike most queries here, writes no log line.
        return com.q1.sdk.autotest.Q1PlatformSDK.isChannelSDK();
    }

    /**
     * 获取SDK版本号
     */
    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        // Logs and returns the version string that the delegate produces.
        return com.q1.sdk.autotest.Q1PlatformSDK.sdkVersion();
    }

    /**
     * 是否展示隐私政策窗口
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        // Only returns the delegate's answer and shows nothing; showComplianceView is the matching
        // call that displays the dialog.
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowPrivacyPolicy();
    }

    /**
     * 展示主体隐私弹窗
     *
     * @param callback 回调
     */
    public static void showComplianceView(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        // The user's choice can only come back through the PrivacyPolicyCallback, because the
        // method returns nothing.
        com.q1.sdk.autotest.Q1PlatformSDK.showComplianceView(callback);
    }

    /**
     * 是否展示渠道弹窗
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        // This query pairs with showChannelPrivacyPolicy in the same way that
        // shouldShowPrivacyPolicy pairs with showComplianceView.
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    /**
     * 展示渠道弹窗
     *
     * @param callback 回调
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        // Logs and forwards. The result arrives through the callback, as it does for
        // showComplianceView.
        com.q1.sdk.autotest.Q1PlatformSDK.showChannelPrivacyPolicy(callback);
    }

    /**
     * 展示合规弹窗
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        // The no-argument form does not call the int overload with a default type; each overload
        // goes to its own delegate method.
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView();
    }

    /**
     * 展示合规弹窗
     *
     * @param type 弹窗类型
     */
    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        // The type value is included in the log line and passed through unchecked, so any int
        // reaches the delegate.
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView(type);
    }

    /**
     * 设置隐私合规弹窗的同意结果
     *
     * @param privacyClickRes 隐私合规弹窗的同意结果
     */
    public static void setPrivacyState(boolean privacyClickRes) {
        // Records the privacy choice in the delegate; nothing is stored in this class.
        com.q1.sdk.autotest.Q1PlatformSDK.setPrivacyState(privacyClickRes);
    }

    /**
     * 展示更新弹窗
     */
    public static void showUpdateDialog() {
        // Forwards with no logging and no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateDialog();
    }

    /**
     * 在应用内下载最新版本，并且弹出安装窗口
     * apkUrl：新版本apk链接
     * apkName：自定义下载apk包名称
     * isForceCheckMD5：是否强校验md5
     */
    public static void showUpdateApkDialog(String apkUrl, String apkName, boolean isForceCheckMD5) {
        // Passes the URL, the file name and the MD5 flag straight through. Nothing is validated
        // here, so a null or empty apkUrl reaches the delegate as given.
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateApkDialog(apkUrl, apkName, isForceCheckMD5);
    }

    /**
     * 根据key获取配置值
     */
    public static String getConfigValueForKey(String key) {
        // The requested key is written into the log line, which helps trace configuration lookups.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfigValueForKey(key);
    }

    /**
     * 环境设置
     *
     * @param environment 环境
     */
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + environment);
        // Passes the environment int through unchecked and includes it in the log line.
        com.q1.sdk.autotest.Q1PlatformSDK.setEnvironment(environment);
    }

    /**
     * 设置radid和rsid
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        // Writes both ids into a single log line before forwarding, so their values show up in
        // logcat.
        Log.i("Q1SDK_SDK",
                "Q1PlatformSDK.setRadidAndRsid() called." + "radid:  " + radid
                        + ", rsid: " + rsid);
        // Forwards both values as given; no null or empty check is made here.
        com.q1.sdk.autotest.Q1PlatformSDK.setRadidAndRsid(radid,
                rsid);
    }

    /**
     * 获取配置
     */
    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        // Returns the SdkConfig form; getConfiguration below returns the Q1Configuration type
        // instead.
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfig();
    }

    /**
     * 获取配置
     */
    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        // Logs and returns the delegate's Q1Configuration.
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfiguration();
    }

    /**
     * 获取公司名称
     */
    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        // Logs and returns the delegate's string unchanged.
        return com.q1.sdk.autotest.Q1PlatformSDK.getCompanyName();
    }

    /**
     * 模拟器
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        // Logs and returns the delegate's answer unchanged.
        return com.q1.sdk.autotest.Q1PlatformSDK.isSimulator();
    }

    /**
     * 禁止登录
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        // Logs and returns the delegate's answer. isForbidRegister below is the matching check for
        // registration.
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidLogin();
    }

    /**
     * 禁止注册
     */
    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        // Logs and returns the delegate's answer unchanged.
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidRegister();
    }

    /**
     * 显示浮标
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Forwards to the delegate's show call. This class keeps no record of whether the float
        // ball is visible, so calling it twice simply forwards twice.
        com.q1.sdk.autotest.Q1PlatformSDK.showFloatBall();
    }

    /**
     * 隐藏浮标
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Forwards to the delegate's hide call; it is the counterpart of showFloatBall.
        com.q1.sdk.autotest.Q1PlatformSDK.hideFloatBall();
    }

    /**
     * 渠道登录（切换登录态）
     */
    @Deprecated
    public static void channelSwitchLogin() {
    }

    /**
     * 渠道登录（渠道登录态）
     */
    @Deprecated
    public static void channelLogin() {
    }

    /**
     * 登出
     */
    @Deprecated
    public static void channelLogout() {
    }

    /**
     * 切换账号
     */
    @Deprecated
    public static void channelSwitchAccount() {
    }

    /**
     * 用户中心
     */
    @Deprecated
    public static void channelShowUserCenter() {
    }

    /**
     * 兑换码 （是否支持该接口取决于渠道）
     */
    @Deprecated
    public static void channelSetGiftCode(String giftCode) {
    }

    /**
     * 本地价格获取（是否支持该接口取决于渠道）
     */
    @Deprecated
    public static void channelQueryProducts(Activity activity) {
    }

    /**
     * 渠道支付
     */
    @Deprecated
    public static void channelPay(PayParams params) {
    }


    /**
     * 隐私协议弹框  （是否支持该接口取决于渠道）
     */
    @Deprecated
    public static void channelShowProtocol(Activity activity) {
    }

    /**
     * 老版实名制 （是否支持该接口取决于渠道）
     */
    @Deprecated
    public static void channelOldRealNameRegister() {
    }

    /**
     * 渠道实名
     */
    @Deprecated
    public static boolean channelRealNameRegister() {
        // Always returns false. This and the deprecated channel queries that follow return a
        // constant and never reach the delegate, so checks made through them report unsupported,
        // false or 0.
        return false;
    }

    /**
     * 渠道防沉迷
     */
    @Deprecated
    public static void channelAntiAddiction() {
    }

    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        // Always false; it consults nothing.
        return false;
    }

    @Deprecated
    public static int channelGetCurrChannel() {
        // Returns 0 whatever channel is in use, because nothing is queried.
        return 0;
    }

    @Deprecated
    public static boolean channelIsSupportLogout() {
        // Always false, so a caller that relies on it will treat logout as unsupported.
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportUpdate() {
        // Always false; it consults nothing.
        return false;
    }

    @Deprecated
    public static boolean channelIsSupport(String feature) {
        // Always false for any feature string, including null. isSupport further down is the
        // method that forwards to the delegate.
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        // Always false; it consults nothing.
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportExit() {
        // Always false; it consults nothing.
        return false;
    }

    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        // Always false; it consults nothing.
        return false;
    }

    /**
     * 渠道宣传活动图片更新状态及审核结果
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> cp) {
        // Returns nothing; the ImageStatusResult can only arrive through cp.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.getImageReviewStatus(imageId, cp);
    }

    /**
     * 渠道宣传活动图片上传
     */
    public static void uploadImage(String mappingName, String url, String timestamp, int width,
            String imageId, boolean isDir, int flags, HashMap<String, String> params) {
        // Only imageId is logged. The other upload arguments, including the params map, are
        // forwarded without being shown.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        // All eight arguments go through in the same order they arrive; none is defaulted or
        // checked here.
        com.q1.sdk.autotest.Q1PlatformSDK.uploadImage(mappingName, url, timestamp, width, imageId,
                isDir, flags, params);
    }

    /**
     * 获取拓展参数
     */
    public static String getExtParams() {
        // Returns the delegate's string with no logging.
        return com.q1.sdk.autotest.Q1PlatformSDK.getExtParams();
    }

    /**
     * 检测是否支持某个功能
     *
     * @param supportType 功能类型
     */
    public static boolean isSupport(final String supportType) {
        // Forwards the supportType string as given and returns the delegate's answer. The
        // deprecated channelIsSupport, by contrast, always returns false.
        return com.q1.sdk.autotest.Q1PlatformSDK.isSupport(supportType);
    }

    /**
     * 渠道设置给服务端报备的TDID和REPORTER
     */
    @Deprecated
    public static void setReporterInfo() {
        // Only writes a log line; nothing is forwarded or set.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * 事件上报
     *
     * @param eventName 事件名
     * @param eventData 事件数据
     */
    @Deprecated
    public static void trackEvent(String eventName, String eventData) {
        // Deprecated string form. The overload below takes a BaseReportData and a report type
        // instead.
        com.q1.sdk.autotest.Q1PlatformSDK.trackEvent(eventName, eventData);
    }

    /**
     * 数数上报
     *
     * @param eventName 事件名
     * @param data 事件数据
     * @param eventReportType 上报类型
     */
    public static void trackEvent(String eventName, BaseReportData data, int eventReportType) {
        // Forwards the event name, the data object and the int report type unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.trackEvent(eventName, data, eventReportType);
    }

    /**
     * The body is empty: the params are dropped and nothing is forwarded, even though the method
     * is not deprecated.
     */
    public static void trackSdkLogin(EventParams params) {
    }

    /**
     * Empty as well; the params are dropped.
     */
    public static void trackSdkLoginError(EventParams params) {
    }

    /**
     * 检测可用权限
     *
     * @param permissions 要检测的权限数组
     */
    public static boolean hasPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        // Forwards the varargs as an array; with no arguments the delegate receives an empty
        // array.
        return com.q1.sdk.autotest.Q1PlatformSDK.hasPermission(permissions);
    }

    /**
     * 检测已拒绝不再提示的权限
     *
     * @param permissions 要检测的权限数组
     */
    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        // Same forwarding as hasPermission, but for permissions that were refused with "don't ask
        // again".
        return com.q1.sdk.autotest.Q1PlatformSDK.hasRefusalPermission(permissions);
    }

    /**
     * 请求多个权限
     *
     * @param permissions 要请求的权限
     * @param callback    请求权限回调
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Deprecated form without an Activity. The overloads below let the caller choose which
        // Activity makes the request.
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(permissions, callback);
    }

    /**
     * 请求多个权限
     *
     * @param activity    请求权限的Activity
     * @param permissions 要请求的权限
     * @param callback    请求权限回调
     */
    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // The grant result arrives through the callback. onRequestPermissionsResult further down
        // forwards the system's result to the delegate.
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(activity, permissions, callback);
    }

    /**
     * 请求多个权限
     *
     * @param activity              请求权限的Activity
     * @param permissionDescription 权限说明
     * @param permissions           要请求的权限
     * @param callback              请求权限回调
     */
    public static void requestPermissions(Activity activity, String permissionDescription, String[] permissions,
                                          InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Adds a permissionDescription string to the request and forwards it with the rest.
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(activity, permissionDescription, permissions, callback);
    }

    /**
     * 请求Sdcard权限
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        // Each of the permission helpers below comes as a pair, and the second form adds a
        // permissionDescription; every one maps to the delegate overload with the same parameters.
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }

    /**
     * 请求Sdcard权限
     */
    public static void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        // Forwards the description together with the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 请求录音权限
     */
    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        // Logs and forwards the callback to the delegate's record-permission helper.
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }

    /**
     * 请求录音权限
     */
    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        // Forwards the description together with the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 请求访问电话权限
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        // Logs and forwards the callback to the delegate's phone-state helper.
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }

    /**
     * 请求访问电话权限
     */
    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription,
                                                             PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        // Forwards the description together with the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 请求摄像头权限
     */
    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        // Logs and forwards the callback to the delegate's camera helper.
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
    }

    /**
     * 请求摄像头权限
     */
    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        // Forwards the description together with the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 请求通知权限
     */
    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        // Logs and forwards the callback to the delegate's notification helper.
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(callback);
    }

    /**
     * 请求通知权限
     */
    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        // Forwards the description together with the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(permissionDescription, callback);
    }

    /**
     * 更新UI
     *
     * @param updateUIRunnable 要在主线程更新Runnable
     */
    public static void handleViewOnUiThread(Runnable updateUIRunnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        // The Runnable is handed over as is; the switch to the main thread that the Javadoc
        // describes happens in the delegate.
        com.q1.sdk.autotest.Q1PlatformSDK.handleViewOnUiThread(updateUIRunnable);
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId() {
        // Returns the delegate's value with no logging.
        return com.q1.sdk.autotest.Q1PlatformSDK.getAndroidId();
    }

    /**
     * 获取设备的型号
     */
    public static String getModel() {
        // Returns the delegate's value with no logging.
        return com.q1.sdk.autotest.Q1PlatformSDK.getModel();
    }

    /**
     * 隐私声明按钮是否显示，ture代表显示，false代表不显示
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        // Logs and returns the delegate's answer; true means the button is to be shown.
        return com.q1.sdk.autotest.Q1PlatformSDK.isAgreementBtnShow();
    }

    /**
     * 注销按钮是否显示，ture代表显示，false代表不显示
     */
    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        // Logs and returns the delegate's answer; true means the button is to be shown.
        return com.q1.sdk.autotest.Q1PlatformSDK.isLogoffBtnShow();
    }

    /**
     * 通知h5游戏隐藏
     *
     * @param activity 当前h5游戏的activity
     */
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        // Hide, show and close for H5 games each take the Activity that hosts the game and forward
        // it unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.hideH5Games(activity);
    }

    /**
     * 通知h5游戏显示
     *
     * @param activity 当前h5游戏的activity
     */
    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showH5Games(activity);
    }

    /**
     * 通知h5游戏关闭
     *
     * @param activity 当前h5游戏的activity
     */
    public static void closeH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.closeH5Games(activity);
    }

    /**
     * 展示红包浮标界面
     */
    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showRedPacketView();
    }

    /**
     * 传递点击回调给渠道
     *
     * @param callback 回调
     */
    public static void setClickCallback(ClickCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setClickCallback(callback);
    }

    /**
     * 广告点击
     */
    public static void adClick(String adType, AdClickParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.adClick(adType, params);
    }

    /**
     * 通知h5游戏事件
     *
     * @param eventName eventName
     * @param jsonStr jsonStr
     */
    public static void sendH5Games(String eventName, String jsonStr) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.gameCallH5() called.");
        // Forwards the event name and the JSON string unchanged; h5GameTriggerEvent further down
        // takes the same pair without logging.
        com.q1.sdk.autotest.Q1PlatformSDK.sendH5Games(eventName, jsonStr);
    }

    /**
     * 打开h5游戏
     *
     * @param activity 游戏Activity
     * @param url      打开的H5 Url
     * @param callback 监听器
     */
    public static void openH5Games(Activity activity, String url, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // The two-argument form passes no isFullScreen value, leaving the choice to the delegate's
        // matching overload.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, callback);
    }

    /**
     * 打开h5游戏
     *
     * @param activity     游戏Activity
     * @param url          打开的H5 Url
     * @param isFullScreen 是否全屏
     * @param callback     监听器
     */
    public static void openH5Games(Activity activity, String url, boolean isFullScreen, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Passes isFullScreen through to the delegate's four-argument overload.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, isFullScreen, callback);
    }


    /**
     * 打开独立H5游戏
     *
     * @param appId      H5游戏ID
     * @param direction  屏幕方向
     * @param windowType 窗口形式
     * @param callback   监听器
     */
    public static void openH5Games(String appId, int direction, int windowType, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Opens by app id instead of by URL, so no Activity is passed here.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(appId, direction, windowType, callback);
    }

    /**
     * 打开链接
     *
     * @param url 链接
     */
    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        // Goes through the four-argument overload with isFullScreen false, direction 2 and
        // windowType 1, so the call writes two log lines: one here and one there.
        openH5Url(url, false, 2, 1);
    }

    /**
     * 打开链接
     *
     * @param url        链接
     * @param windowType 窗口形式
     */
    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Uses the same defaults but takes windowType from the caller: openH5Url("u", 3) becomes
        // openH5Url("u", false, 2, 3).
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 打开h5悬浮窗
     *
     * @param url          链接
     * @param isFullScreen 是否全屏
     * @param direction    屏幕方向
     */
    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        // Goes straight to the delegate with windowType 0 and so logs only once. Its default
        // windowType differs from openH5Url(url), which uses 1.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, 0);
    }

    /**
     * 打开h5悬浮窗
     *
     * @param url          链接
     * @param isFullScreen 是否全屏
     * @param direction    屏幕方向
     * @param windowType   窗口形式
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        // The overload the shorter forms end in; it logs all four values before forwarding.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, windowType);
    }

    /**
     * 打开WebView
     *
     * @param url 链接
     */
    public static void openWebView(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // Logs the URL and forwards it without a callback.
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url);
    }

    /**
     * 打开WebView
     *
     * @param url      链接
     * @param callback 监听器
     */
    public static void openWebView(String url, WebViewCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // Forwards the URL together with the WebViewCallback.
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url, callback);
    }

    /**
     * 打开外链
     *
     * @param url        链接
     * @param isExternal 是否外部链接
     */
    @Deprecated
    public static void openLink(String url, boolean isExternal) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url);
        // Deprecated two-flag form, forwarded to the delegate's matching overload and not to the
        // longer forms here.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, isExternal);
    }

    /**
     * 打开外链
     *
     * @param url        链接
     * @param isExternal 是否外部链接
     * @param location   位置
     */
    @Deprecated
    public static void openLink(String url, boolean isExternal, int location) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Deprecated; adds a location and forwards it to the delegate's three-argument overload.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, isExternal, location);
    }

    /**
     * 打开外链
     *
     * @param url         链接
     * @param isExternal  是否外部链接
     * @param isShowToast 是否显示Toast提示
     * @param location    位置
     * @param flag        标志
     */
    @Deprecated
    public static void openLink(String url, boolean isExternal, boolean isShowToast, int location, int flag) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Fills in isNewTask as false. The Javadoc of the six-argument form ties that value to not
        // adding Intent.FLAG_ACTIVITY_NEW_TASK.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, isExternal, isShowToast, location, flag, false);
    }

    /**
     * 打开外链
     *
     * @param url         链接
     * @param isExternal  是否外部链接
     * @param isShowToast 是否显示Toast提示
     * @param location    位置
     * @param flag        标志
     * @param isNewTask   是否添加Intent.FLAG_ACTIVITY_NEW_TASK 标志
     */
    public static void openLink(String url, boolean isExternal, boolean isShowToast, int location, int flag,
            boolean isNewTask) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Forwards all six values, so here the caller chooses isNewTask.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, isExternal, isShowToast, location, flag, isNewTask);
    }

    /**
     * 打开scheme外链
     *
     * @param url 链接
     * @param map 参数
     */
    public static void openSchemeUrl(String url, HashMap<String, String> map) {
        // Forwards the URL and parameter map unchanged with no logging.
        com.q1.sdk.autotest.Q1PlatformSDK.openSchemeUrl(url, map);
    }

    /**
     * 发送事件调用h5下发方法
     *
     * @param eventName eventName
     * @param jsonStr   jsonStr
     */
    public static void h5GameTriggerEvent(String eventName, String jsonStr) {
        // Forwards the event name and JSON without logging.
        com.q1.sdk.autotest.Q1PlatformSDK.h5GameTriggerEvent(eventName, jsonStr);
    }

    /**
     * 更新应用当前最新版本
     */
    public static void updateGame(IQ1ThirdCallback callback) {
        // The result comes back only through the callback.
        com.q1.sdk.autotest.Q1PlatformSDK.updateGame(callback);
    }

    /**
     * 启动第三方（安卓）
     *
     * @param info 第三方信息
     */
    public static void thirdInit(Activity activity, ThirdEntity info) {
        // Forwards the Activity and the ThirdEntity unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.thirdInit(activity, info);
    }

    /**
     * 展示监管提示
     *
     * @param typeEnum 提示类型
     */
    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // The enum value is logged through its string form before being forwarded.
        com.q1.sdk.autotest.Q1PlatformSDK.showRegulatoryView(typeEnum);
    }

    /**
     * 展示分享界面
     */
    public static void showShareDialog(Activity activity, ThirdShareInfo shareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        // Logs and forwards the Activity and the share info.
        com.q1.sdk.autotest.Q1PlatformSDK.showShareDialog(activity, shareInfo);
    }


    /**
     * 好评接口
     */
    public static void openReview() {
        // The review entry point that actually forwards; the deprecated TapTap method below only
        // logs.
        com.q1.sdk.autotest.Q1PlatformSDK.openReview();
    }

    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String reviewId) {
        // Writes one log line and does nothing else with reviewId.
        Log.i("Q1SDK_SDK",
                "Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, \u8bf7\u5347\u7ea7TapV4\u7248\u672c\uff0c\u8c03\u7528openReview() \u65b9\u6cd5");
        // Always returns false, whatever reviewId is.
        return false;
    }


    /**
     * 成就
     *
     * @param achievementId 成就ID
     */
    public static void unlock(String achievementId) {
        // Forwards the achievement id. increment further down advances progress by a step instead.
        com.q1.sdk.autotest.Q1PlatformSDK.unlock(achievementId);
    }

    /**
     * 展示成就
     */
    public static void showAchievements() {
        // Forwards with no arguments; setAchievementCallback is where the window's callback is
        // registered.
        com.q1.sdk.autotest.Q1PlatformSDK.showAchievements();
    }

    public static void onAppCreate(Application application) {
        // Each lifecycle hook here forwards the host's callback arguments unchanged to the
        // delegate method of the same name.
        com.q1.sdk.autotest.Q1PlatformSDK.onAppCreate(application);
    }

    public static void onNewIntent(Intent intent) {
        // Passes the new Intent through unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.onNewIntent(intent);
    }

    public static void onPause() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onPause();
    }

    public static void onStop() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onStop();
    }

    public static void onRestart() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onRestart();
    }

    public static void onResume() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onResume();
    }

    @Deprecated
    public static void onCreate() {
        // Deprecated form without a Bundle; onCreate(Bundle) below forwards the saved state.
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate();
    }

    public static void onStart() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onStart();
    }

    public static void onDestroy() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onDestroy();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's permission result to the delegate, which links it to requests made
        // through requestPermissions.
        com.q1.sdk.autotest.Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // The one hook that bypasses the autotest delegate: it goes to the PluginManager instance
        // returned by sharedInstance().
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        // Forwards the Application and the base Context unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.onAppAttachBaseContext(application, base);
    }

    public static void attachBaseContext(Activity activity, Context base) {
        // Activity-level counterpart of onAppAttachBaseContext.
        com.q1.sdk.autotest.Q1PlatformSDK.attachBaseContext(activity, base);
    }

    public static void onTerminate(Application application) {
        // Forwards the Application unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.onTerminate(application);
    }

    public static void onBackPressed() {
        // Forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onBackPressed();
    }

    public static void onCreate(Bundle savedInstanceState) {
        // Passes the saved state through unchanged, including null on a first creation.
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate(savedInstanceState);
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
        // The window hooks are the only lifecycle forwards that also write a log line.
        com.q1.sdk.autotest.Q1PlatformSDK.onDetachedFromWindow();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        // The focus flag is forwarded but not written into the log line.
        com.q1.sdk.autotest.Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
        // Logs and forwards with no arguments.
        com.q1.sdk.autotest.Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        // Activity-level configuration change, sent to the delegate; the Application-level one
        // goes to PluginManager.
        com.q1.sdk.autotest.Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the request code, result code and Intent unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建角色事件。
     */
    public static void trackCreateRole(EventParams eventParams) {
        // Each role and login tracking method below forwards its EventParams unchanged;
        // trackExitGame has an empty body and drops its argument.
        com.q1.sdk.autotest.Q1PlatformSDK.trackCreateRole(eventParams);
    }

    /**
     * 渠道离开游戏事件
     */
    @Deprecated
    public static void trackExitGame(EventParams eventParams) {
    }

    /**
     * 切换区服事件。
     */
    public static void trackSelectServer(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackSelectServer(eventParams);
    }

    /**
     * 角色退出游戏事件。
     */
    public static void trackRoleLogout(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogout(eventParams);
    }

    /**
     * 角色登录事件。
     */
    public static void trackRoleLogin(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogin(eventParams);
    }

    /**
     * 角色登录失败事件。
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLoginError(eventParams);
    }

    /**
     * 角色升级事件。
     */
    public static void trackLevelUp(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackLevelUp(eventParams);
    }

    /**
     * SDK登录请求事件记录。
     */
    public static void trackUserLogin(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLogin(eventParams);
    }

    /**
     * SDK登录失败事件记录。
     */
    public static void trackUserLoginError(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLoginError(eventParams);
    }

    @Deprecated
    public static void trackPayBegin(EventParams eventParams) {
        // Deprecated, yet all four pay tracking methods still forward to the delegate.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayBegin(eventParams);
    }

    @Deprecated
    public static void trackPayCancel(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayCancel(eventParams);
    }

    @Deprecated
    public static void trackPayError(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayError(eventParams);
    }

    @Deprecated
    public static void trackPayEnd(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayEnd(eventParams);
    }

    /**
     * 登录游戏区服事件（SDK打点）
     */
    public static void trackLoginBegin(EventParams eventParams) {
        // Forwards the EventParams unchanged, with no logging.
        com.q1.sdk.autotest.Q1PlatformSDK.trackLoginBegin(eventParams);
    }

    /**
     * 更新开始事件
     */
    public static void trackUpdateBegin(String eventData) {
        // The update tracking methods take a raw string rather than EventParams and forward it
        // unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateBegin(eventData);
    }

    /**
     * 更新结束事件
     */
    public static void trackUpdateEnd(String eventData) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateEnd(eventData);
    }

    /**
     * 更新失败事件
     */
    public static void trackUpdateError(String eventData) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateError(eventData);
    }

    public static PropertiesManager getSDKProperties() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getSDKProperties() called.");
        // Logs and returns the delegate's PropertiesManager.
        return com.q1.sdk.autotest.Q1PlatformSDK.getSDKProperties();
    }

    @Deprecated
    public static void trackUserEvent(EventParams eventParams) {
        // Deprecated EventParams form, still forwarded.
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(eventParams);
    }

    public static void trackUserEvent(String action, GameData gameData, Map<String, Object> payload) {
        // Serialises gameData with GsonUtils only to build the log line under the Q1SDK_Channel
        // tag. The payload map is not logged, and the gameData object itself, not the JSON, is
        // what gets forwarded.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, payload);
    }

    /**
     * 数数事件上报
     *
     * @param action 事件名称
     * @param gameData 事件属性
     * @param payload 附加属性
     */
    public static void trackUserEvent(String action, GameData gameData, String payload) {
        // Same as the map form, but the payload arrives as a string and nothing is logged.
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, payload);
    }


    /**
     * 请求数数事件打开计时器(进入页面开始事件，记录时长)
     */
    public static void trackStartEvent(String sceneID, Map<String, Object> eventData) {
        // The timer overloads differ only in how the event data is given: a map, a string, or the
        // deprecated EventParams.
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(sceneID, eventData);
    }

    /**
     * 请求数数事件打开计时器(进入页面开始事件，记录时长)
     */
    public static void trackStartEvent(String sceneID, String eventData) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(sceneID, eventData);
    }

    /**
     * 请求数数事件打开计时器(进入页面开始事件，记录时长)
     */
    @Deprecated
    public static void trackStartEvent(EventParams eventParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventParams);
    }

    /**
     * 设置首选语言
     */
    public static void setPreferredLanguage(TapTapLanguage supportedLanguage) {
        // Forwards the TapTap language value unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.setPreferredLanguage(supportedLanguage);
    }

    /**
     * (tap专用)发布动态
     */
    public static void publish(PublishMetaData publishMetaData) {
        // Forwards the TapTap PublishMetaData unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.publish(publishMetaData);
    }

    /**
     * 打开动态
     */
    public static void momentOpen() {
        com.q1.sdk.autotest.Q1PlatformSDK.momentOpen();
    }

    /**
     * 打开场景
     */
    public static void openScene(String sceneId) {
        com.q1.sdk.autotest.Q1PlatformSDK.openScene(sceneId);
    }

    /**
     * 获取通知
     */
    public static void fetchNotification() {
        com.q1.sdk.autotest.Q1PlatformSDK.fetchNotification();
    }

    /**
     * Toast显示设置
     */
    public static void setToastEnable(boolean isToastEnable) {
        com.q1.sdk.autotest.Q1PlatformSDK.setToastEnable(isToastEnable);
    }

    /**
     * 成就进度增加
     *
     * @param achievementId 成就ID
     * @param step 增加的步数
     */
    public static void increment(String achievementId, int step) {
        com.q1.sdk.autotest.Q1PlatformSDK.increment(achievementId, step);
    }

    /**
     * 设置动态回调
     */
    public static void setMomentCallback(IQ1ThirdCallback callback) {
        // Registers the moment callback in the delegate; this class keeps no reference to it.
        com.q1.sdk.autotest.Q1PlatformSDK.setMomentCallback(callback);
    }

    /**
     * 成就窗口回调
     */
    public static void setAchievementCallback(IQ1ThirdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.setAchievementCallback(callback);
    }

    /**
     * 发送事件
     */
    public static void trackPresetEventV2(String eventName, ReportBuilder properties) {
        // Forwards the event name and the ReportBuilder unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPresetEventV2(eventName, properties);
    }

    public static void trackStartEventV2(
            String eventId, HashMap<String, Object> eventData, HashMap<String, Object> ext) {
        // Each V2 tracking method forwards the event id, the data map and the ext map unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEventV2(eventId, eventData, ext);
    }

    public static void trackUserEventV2(
            String eventId, HashMap<String, Object> eventData, HashMap<String, Object> ext) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEventV2(eventId, eventData, ext);
    }

    public static void trackThinkingEventV2(
            String eventId, HashMap<String, Object> eventData, HashMap<String, Object> ext) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackThinkingEventV2(eventId, eventData, ext);
    }

    /**
     * 处理数数事件属性
     */
    public static String handleThinkingPropertiesV2(String eventId, String properties) {
        // Returns the delegate's processed property string for the given event id.
        return com.q1.sdk.autotest.Q1PlatformSDK.handleThinkingPropertiesV2(eventId, properties);
    }

    /**
     * 存储Unity SDK事件
     *
     * @param data 事件数据
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity data) {
        // Forwards the Unity event entity unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.storeUnitySDKEvent(data);

    }

    /**
     * 保存角色信息
     */
    public static void saveRoleInfo(RoleReportData data) {
        // Forwards the role data unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.saveRoleInfo(data);
    }

    /**
     * 加载广告
     */
    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        // loadAd and showAd are separate steps, and loadAndShowAD below forwards a single combined
        // call; every result comes back through DefaultAdCallback.
        com.q1.sdk.autotest.Q1PlatformSDK.loadAd(unionAdParam, callback);
    }

    /**
     * 展示广告
     */
    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.showAd(unionAdParam, callback);
    }

    /**
     * 加载并展示广告
     */
    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        // Forwards the ad parameters and callback unchanged.
        com.q1.sdk.autotest.Q1PlatformSDK.loadAndShowAD(unionAdParam, callback);
    }

    /**
     * 打开权限设置界面
     */
    public static void openPermissionSetting(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        // Logs and forwards the int type unchecked.
        com.q1.sdk.autotest.Q1PlatformSDK.openPermissionSetting(type);
    }

    public static void showRefundPage() {
        // Forwards with no logging.
        com.q1.sdk.autotest.Q1PlatformSDK.showRefundPage();
    }

    public static String getDouYinOpenExtraInfo() {
        Q1Logger.i("Q1PlatformSDK.getDouYinOpenExtraInfo() called.");
        // Logs through Q1Logger and returns the delegate's string unchanged.
        return com.q1.sdk.autotest.Q1PlatformSDK.getDouYinOpenExtraInfo();
    }

    public static void openNotificationSetting() {
        Q1Logger.i("Q1PlatformSDK.openNotificationSetting() called.");
        // Logs through Q1Logger and forwards.
        com.q1.sdk.autotest.Q1PlatformSDK.openNotificationSetting();
    }


    public static void openAppSetting() {
        Q1Logger.i("Q1PlatformSDK.openAppSetting() called.");
        // Logs through Q1Logger and forwards.
        com.q1.sdk.autotest.Q1PlatformSDK.openAppSetting();
    }

}
