/*
 * Static entry points that plugins call to report analytics. Event methods forward to
 * Q1PlatformSDK's track methods and turn HashMap extras into JSON or a BaseReportData where
 * needed. Property methods pass an action name and a string to handleThinkingPropertiesV2.
 * createRole and roleLogin first log the ThinkingData account in through login, then set or add
 * user properties through thinking(). The level, VIP and name updates also write the new value
 * into GameDataManager. Only createRole and roleLogin log the account in; the single-value updates
 * do not.
 */
package com.q1.sdk.open;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.ThinkingAttributesBuilder;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

/**
 * The report API the plugins (Unity) call: the events go through the facade's track* like a
 * game's, the role state and analytics properties through the ThinkingData delegate.
 */
public class SDKOpenReportApi {

    /**
     * Tag used for the debug log line in login.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Each method calls this anew instead of keeping a builder, always targeting THINKING_GAME.
     */
    private static ThinkingAttributesBuilder thinking() {
        return ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME);
    }

    public static void profileSet(String properties) {
        // The string action name picks what handleThinkingPropertiesV2 does, and properties is
        // passed through unchanged.
        Q1PlatformSDK.handleThinkingPropertiesV2("setProfileSet", properties);
    }

    public static void profileSetOnce(String properties) {
        Q1PlatformSDK.handleThinkingPropertiesV2("setProfileSetOnce", properties);
    }

    public static void registerSuperProperties(String properties) {
        Q1PlatformSDK.handleThinkingPropertiesV2("setSuperProperties", properties);
    }

    public static void clearSuperProperties() {
        Q1PlatformSDK.handleThinkingPropertiesV2("setClearSuperProperties", "");
    }

    public static String getThinkingDistinctId() {
        // Returns whatever handleThinkingPropertiesV2 returns for this action; the property
        // setters above discard that return value.
        return Q1PlatformSDK.handleThinkingPropertiesV2("getThinkingDistinctId", "");
    }

    public static String getPresetProperties() {
        return Q1PlatformSDK.handleThinkingPropertiesV2("getPresetProperties", "");
    }

    public static void trackUpdateBegin(HashMap<String, Object> extras) {
        // The map is turned into a JSON string because the facade's update methods take a string.
        Q1PlatformSDK.trackUpdateBegin(GsonUtils.toJson(extras));
    }

    public static void trackUpdateEnd(HashMap<String, Object> extras) {
        Q1PlatformSDK.trackUpdateEnd(GsonUtils.toJson(extras));
    }

    public static void trackUpdateError(HashMap<String, Object> extras) {
        Q1PlatformSDK.trackUpdateError(GsonUtils.toJson(extras));
    }

    public static void trackFeedBack(HashMap<String, Object> extras) {
        // Unlike the update methods, extras go into a BaseReportData rather than JSON, and the
        // event name is fixed to feedback.
        Q1PlatformSDK.trackEvent("feedback", new BaseReportData().putAll(extras), 0);
    }

    public static void trackStartEvent(EventParams params) {
        Q1PlatformSDK.trackStartEvent(params);
    }

    public static void trackUserEvent(EventParams params) {
        Q1PlatformSDK.trackUserEvent(params);
    }

    public static void trackLoginBegin(EventParams params) {
        Q1PlatformSDK.trackLoginBegin(params);
    }

    public static void trackUserLogin(EventParams params) {
        Q1PlatformSDK.trackUserLogin(params);
    }

    public static void trackUserLoginError(EventParams params) {
        Q1PlatformSDK.trackUserLoginError(params);
    }

    public static void trackSelectServer(EventParams params) {
        Q1PlatformSDK.trackSelectServer(params);
    }

    public static void trackCreateRole(EventParams params) {
        Q1PlatformSDK.trackCreateRole(params);
    }

    public static void trackRoleLogin(EventParams params) {
        Q1PlatformSDK.trackRoleLogin(params);
    }

    public static void trackRoleLoginError(EventParams params) {
        Q1PlatformSDK.trackRoleLoginError(params);
    }

    public static void trackLevelUp(EventParams params) {
        Q1PlatformSDK.trackLevelUp(params);
    }

    /**
     * The logout event, then the analytics account is logged out.
     */
    public static void trackRoleLogout(EventParams params) {
        Q1PlatformSDK.trackRoleLogout(params);
        // Runs after trackRoleLogout, so the event is handed off before the analytics account is
        // logged out.
        thinking().logout();
    }

    /**
     * 自定义事件，只上报数数游戏项目
     */
    public static void track(String action, HashMap<String, Object> extras) {
        Q1PlatformSDK.trackThinkingEventV2(action, new HashMap<String, Object>(), extras);
    }

    /**
     * A new role: the analytics account logs in, the role's first values are set once and its
     * revenue added.
     */
    public static void createRole(GameData gameData) {
        // Logs in first so that the set-once and add properties below attach to this role's login
        // id.
        login(gameData);
        // setUserAdd adds to the stored total_pay instead of replacing it, and setUserSetOnce
        // keeps the first value ever written. A second createRole on the same account therefore
        // leaves the first_* values as they were. userSetOnce and userAdd then send each group.
        thinking().setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", gameData.getRoleId())
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .userSetOnce()
                .userAdd();
    }

    /**
     * A role enters the game: the analytics account logs in and the role's latest values are set.
     */
    public static void roleLogin(GameData gameData) {
        login(gameData);
        // setUserSet overwrites, so every role login replaces the latest_* values.
        // latest_login_time is the device's current time from TimeUtils.
        thinking().setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_server_id", gameData.getServerId())
                .userSet();
    }

    public static void levelUp(int roleLevel) {
        // Reports the new level and then stores it in GameDataManager. No login happens here, so
        // the property goes to whichever account is already logged in.
        thinking().setUserSet("latest_level", roleLevel).userSet();
        GameDataManager.getInstance().setRoleLevel(roleLevel);
    }

    public static void vipLevelUp(int vipLevel) {
        thinking().setUserSet("latest_vip_level", vipLevel).userSet();
        GameDataManager.getInstance().setVipLevel(vipLevel);
    }

    public static void updateTotalRevenue(int totalRevenue) {
        // Adds to total_pay, so pass the increase, not the new total. Going from 30 to 50 needs
        // 20; passing 50 would raise the stored 30 to 80. Unlike the other updates,
        // GameDataManager is not touched.
        thinking().setUserAdd("total_pay", totalRevenue).userAdd();
    }

    public static void updateName(String roleName) {
        thinking().setUserSet("latest_role_name", roleName).userSet();
        GameDataManager.getInstance().setRoleName(roleName);
    }

    /**
     * The role's login id, or appId_100_roleId when the game gives none.
     */
    private static void login(GameData gameData) {
        String loginId = gameData.getLoginId();
        // Falls back when the game's login id is null or empty. For appId 123 and roleId r9, the
        // id becomes 123_100_r9.
        if (TextUtils.isEmpty(loginId)) {
            loginId = Q1MetaUtils.appId() + "_100_" + gameData.getRoleId();
        }
        Q1LogUtils.d(getTag(), "SDKOpenReportApi login:" + loginId);
        // Sets the login id on a new builder chain and logs the analytics account in under it.
        thinking().setLoginData(loginId).login();
    }
}
