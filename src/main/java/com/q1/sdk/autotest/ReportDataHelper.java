/*
 * Turns a game's role and account events into reports for the THINKING_GAME target and records a
 * JSON summary of each call with ApiTestingData. All members are static, and the entry points work
 * in one of two ways. createRole and login either build a GameData, save it in GameDataManager and
 * pass it to createRole(GameData) or roleLogin, or levelUp, vipLevelUp and updateName read the
 * saved level, VIP level or name, report old against new, and then store the new value.
 * createRole(GameData) and roleLogin both run loginInternal first, which sets the shared
 * thinkingId and logs in before the event is tracked. Most methods open with a PatchProxy check
 * that, when supported, skips the rest of the body.
 */
package com.q1.sdk.autotest;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataHelper {
    public static final String TAG = "ReportDataHelper";
    /**
     * Handed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 与第三方SDK ID打通的SDK账号 ID
     */
    private static String thinkingId = "";

    /**
     * 清除已经设置的所有公共事件属性。
     */
    public static void clearSuperProperties() {
        // PatchProxy.proxy receives the boxed arguments, a per-method constant, and the parameter
        // and return types. When the result reports isSupported, the method returns at once and
        // none of its reporting or recording runs. Every guarded method below opens with this same
        // pattern.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the super properties only for the THINKING_GAME target chosen by addThinking.
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
        // There are no arguments to summarise, so an empty string is recorded with the method
        // name.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 上传角色创建事件。
     *
     * @param serverId     int 服务器 ID
     * @param serverName   String 服务器名称
     * @param roleId       int 角色 ID
     * @param roleName     String 角色名称
     * @param roleLevel    int 角色等级
     * @param vipLevel     int VIP 等级
     * @param totalRevenue int 充值总金额
     * @param gameUserId   int 账号 ID
     * @param extra        String 未使用
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), extra}, null, changeQuickRedirect, true, 420, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty loginId, so loginInternal will build the account id from the app id and
        // the saved role id.
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    /**
     * 上传角色创建事件。
     *
     * @param serverId     int 服务器 ID
     * @param serverName   String 服务器名称
     * @param roleId       int 角色 ID
     * @param roleName     String 角色名称
     * @param roleLevel    int 角色等级
     * @param vipLevel     int VIP 等级
     * @param totalRevenue int 充值总金额
     * @param gameUserId   int 账号 ID
     * @param extra        String 未使用
     * @param loginId      String 登录 ID
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), extra, loginId}, null, changeQuickRedirect, true, 422, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // roleId and gameUserId become decimal strings, so 42 becomes "42". The later parse in
        // createRole(GameData) turns "42" back into 42 for first_role_id.
        GameData gameData = GameData.GameDataBuilder.aGameData().serverId(serverId).serverName(serverName).roleId(roleId + "").roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).totalRevenue(totalRevenue).gameUserId(gameUserId + "").loginId(loginId).build();
        // Saving comes before createRole(gameData) because loginInternal's fallback reads the role
        // id from GameDataManager, not from gameData.
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * 上传角色创建事件。
     *
     * @param serverId     int 服务器 ID
     * @param serverName   String 服务器名称
     * @param roleId       long 角色 ID
     * @param roleName     String 角色名称
     * @param roleLevel    int 角色等级
     * @param vipLevel     int VIP 等级
     * @param totalRevenue int 充值总金额
     * @param gameUserId   int 账号 ID
     * @param extra        String 未使用
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), extra}, null, changeQuickRedirect, true, 421, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same delegation as the int overload, keeping roleId as a long so ids beyond int range
        // are not cut down.
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    /**
     * 上传角色创建事件。
     *
     * @param serverId     int 服务器 ID
     * @param serverName   String 服务器名称
     * @param roleId       long 角色 ID
     * @param roleName     String 角色名称
     * @param roleLevel    int 角色等级
     * @param vipLevel     int VIP 等级
     * @param totalRevenue int 充值总金额
     * @param gameUserId   int 账号 ID
     * @param extra        String 未使用
     * @param loginId      String 登录 ID
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), extra, loginId}, null, changeQuickRedirect, true, 423, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A long role id such as 9000000000 becomes "9000000000". The later stringToLong parse
        // returns the same value, while the int overloads cannot carry it.
        GameData gameData = GameData.GameDataBuilder.aGameData().serverId(serverId).serverName(serverName).roleId(roleId + "").roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).totalRevenue(totalRevenue).gameUserId(gameUserId + "").loginId(loginId).build();
        // Must precede createRole(gameData) for the same reason as in the int overload:
        // loginInternal reads the saved role id.
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * Shared end point of every createRole overload. It logs in, tracks create_role, writes user
     * properties, then records a summary. It does not save data itself, so a caller passing
     * unsaved data gets loginInternal's fallback built from whatever role id was saved earlier.
     */
    public static void createRole(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 425, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs first so the login id is already set on the THINKING_GAME target when create_role
        // is tracked and the user properties are written.
        loginInternal(gameData);

        // Only create_time goes with the event; the role details travel as user properties below.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        // total_pay uses the add operation, so the value is added to any existing total rather
        // than replacing it. The set-once properties keep their first values. first_pid is 0 for
        // an empty pid and otherwise parsed with a default of 0, so "12" gives 12 and "x1" gives
        // 0. first_user_id follows the same pattern with longs. userSetOnce and userAdd are both
        // sent from this one builder.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid", TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? 0 : ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0))
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(gameData.getRoleId(), 0L))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(gameData.getGameUserId()) ? 0L : ParseUtils.stringToLong(gameData.getGameUserId(), 0L))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
        // Summary for ApiTestingData. Putting a null value removes that key in org.json, so a null
        // roleName or serverName leaves the key out instead of failing. loginId is not part of
        // this summary.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "create_role");
            jsonObject.put("serverId", gameData.getServerId());
            jsonObject.put("serverName", gameData.getServerName());
            jsonObject.put("roleId", gameData.getRoleId());
            jsonObject.put("roleName", gameData.getRoleName());
            jsonObject.put("level", gameData.getRoleLevel());
            jsonObject.put("vipLevel", gameData.getVipLevel());
            jsonObject.put("totalRevenue", gameData.getTotalRevenue());
            jsonObject.put("gameUserId", gameData.getGameUserId());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            // Only the summary is lost here; the event and the user properties were already sent
            // above.
            e.printStackTrace();
        }
    }

    /**
     * CP 可扩展
     *
     * @param params CP 扩展参数
     */
    public static void createRole(EventParams params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 424, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // event2GameData maps the caller's parameters. The result is saved before reporting, in
        // the same order as the other overloads.
        GameData gameData = GameData.event2GameData(params);
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * 返回 ThinkingData SDK 自动添加的预置属性
     *
     * @return 预置属性
     */
    public static String getPresetProperties() {
        // When the proxy handles the call, its result is cast to String and returned. Otherwise
        // the preset properties are read from the THINKING_GAME target.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 444, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

    /**
     * 与第三方SDK ID打通的SDK账号 ID
     *
     * @return SDK账号 ID
     */
    public static String getThinkingAccountId() {
        // Returns the id last set by loginInternal, or the initial empty string if no login or
        // createRole has run. logout does not reset it. This method has no PatchProxy guard.
        return thinkingId;
    }

    /**
     * 获取 ThinkingData SDK 自动添加的匿名 ID
     *
     * @return 匿名 ID
     */
    public static String getThinkingDistinctId() {
        // Same proxy-or-fallback return as getPresetProperties, here for the anonymous distinct
        // id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 443, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    /**
     * 请不要使用这个方法
     *
     * @param thinkingAppId 已弃用
     * @param url           已弃用
     * @see {@link ReportDataHelper#init(List)}
     */
    @Deprecated
    public static void init(String thinkingAppId, String url) {
        // Both arguments are ignored; the call only reaches the List overload with an empty list.
        init(new ArrayList<InitConfig>());
    }

    /**
     * 请不要使用这个方法
     *
     * @param configs 已弃用
     */
    @Deprecated
    public static void init(List<InitConfig> configs) {
        // No initialisation happens here. The method only reports a message through
        // Q1SDKExceptionManager telling callers to configure Q1_THINKING_APPID and Q1_THINKING_URL
        // in AndroidManifest instead. It has no PatchProxy guard.
        Q1SDKExceptionManager.getInstance().onException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL", Q1Tag.Q1_OTHER);
    }

    /**
     * 上传角色升级事件。角色等级发生变化时，CP 可调用此接口上传角色等级。
     *
     * @param roleLevel int 角色等级
     */
    public static void levelUp(int roleLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(roleLevel)}, null, changeQuickRedirect, true, 430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read before setRoleLevel below. If the saved level is 9 and roleLevel is 10, the event
        // carries old_level 9 and current_level 10; reversing the order would report 10 for both.
        int oldRoleLevel = GameDataManager.getInstance().getRoleLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", Integer.valueOf(oldRoleLevel))
                .params("current_level", Integer.valueOf(roleLevel))
                .target(ReportTarget.THINKING_GAME)
                .track();

        // latest_level is overwritten on each call, unlike the set-once first_* values written by
        // createRole.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_level", roleLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Stored after reporting, so the next levelUp reports this value as its old level.
        GameDataManager.getInstance().setRoleLevel(roleLevel);
        try {
            JSONObject jsonObject = new JSONObject();
            // The summary holds only the new level, not the old one.
            jsonObject.put("level", roleLevel);
            jsonObject.put("action", "levelup");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号进入游戏
     *
     * @param gameUserId 账号 ID，
     * @param roleId     角色 ID，
     * @param roleName   角色昵称，
     * @param roleLevel  角色等级，
     * @param vipLevel   vip等级，
     * @param serverId   服务器 ID
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId)}, null, changeQuickRedirect, true, 413, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with an empty loginId, so the account id falls back to the app id and saved
        // role id form.
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * 账号进入游戏
     *
     * @param gameUserId 账号ID，
     * @param roleId     角色ID，
     * @param roleName   角色昵称，
     * @param roleLevel  角色等级，
     * @param vipLevel   vip等级，
     * @param serverId   服务器ID
     * @param loginId    登录 ID
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId), loginId}, null, changeQuickRedirect, true, 415, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This GameData has no server name or total revenue set, unlike the createRole builders.
        // It is saved before roleLogin so that loginInternal reads this role id.
        GameData gameData = GameData.GameDataBuilder.aGameData().serverId(serverId).roleId(roleId + "").roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).gameUserId(gameUserId + "").loginId(loginId).build();
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * 账号进入游戏
     *
     * @param gameUserId 账号ID，
     * @param roleId     角色ID，
     * @param roleName   角色昵称，
     * @param roleLevel  角色等级，
     * @param vipLevel   vip等级，
     * @param serverId   服务器ID
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId)}, null, changeQuickRedirect, true, 414, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Long role id variant; it delegates with an empty loginId in the same way.
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * 账号进入游戏
     *
     * @param gameUserId 账号ID，
     * @param roleId     角色ID，
     * @param roleName   角色昵称，
     * @param roleLevel  角色等级，
     * @param vipLevel   vip等级，
     * @param serverId   服务器ID
     * @param loginId    登录 ID
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId), loginId}, null, changeQuickRedirect, true, 416, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same build, save and login order as the int overload; the long role id is kept whole in
        // its string form.
        GameData gameData = GameData.GameDataBuilder.aGameData().serverId(serverId).roleId(roleId + "").roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).gameUserId(gameUserId + "").loginId(loginId).build();
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * 登录
     * CP 可扩展
     *
     * @param data 事件参数
     */
    public static void login(EventParams data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 417, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Converted and saved before roleLogin, matching the ordering rule of the other login
        // overloads.
        GameData gameData = GameData.event2GameData(data);
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * Chooses the account id, stores it in thinkingId and logs it in on the THINKING_GAME target.
     * Its callers are createRole(GameData) and roleLogin, which both run it before tracking their
     * event.
     */
    private static void loginInternal(GameData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 419, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no login id, the id is the app id, then "_100_", then the role id saved in
        // GameDataManager. For example, app id "1001" and saved role id "55" give "1001_100_55".
        // The saved role id is used, not data's own, so this matches data only if data was saved
        // first.
        if (TextUtils.isEmpty(data.getLoginId())) {
            thinkingId = Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId();
        } else {
            // A non-empty login id is used exactly as given, with no prefix.
            thinkingId = data.getLoginId();
        }
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);

        // The same thinkingId is kept for getThinkingAccountId, so both always show the last
        // login.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * 用户登出游戏时，CP调用此接口上传制定的登出事件。
     */
    public static void logout() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tracks the logout event before the target's own logout call, so the event is still sent
        // while the account is logged in.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();

        // thinkingId is not cleared here, so getThinkingAccountId keeps returning the previous
        // account id after logout.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();

        try {
            JSONObject jsonObject = new JSONObject();
            // The summary holds only the action name.
            jsonObject.put("action", ReportConstants.Q1_LOGOUT);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空实现，不做任何处理。
     *
     * @param property 属性名称
     * @param value    属性的值
     */
    public static void profileAppend(String property, String value) {
    }

    /**
     * 对指定的数值类型的Profile增加指定数值。
     *
     * @param property 属性名称
     * @param value    属性值
     */
    public static void profileIncrement(String property, long value) {
        // Any numeric property can be incremented with the add operation; the profile key is the
        // caller's, not a fixed name.
        if (PatchProxy.proxy(new Object[]{property, new Long(value)}, null, changeQuickRedirect, true, 432, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative value goes through the same add call, so it lowers the total instead of being
        // rejected here.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
        try {
            JSONObject jsonObject = new JSONObject();
            // A null property name makes put throw JSONException. That is caught below after the
            // report has already been sent.
            jsonObject.put("propertyName", property);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Profile的值。
     *
     * @param properties Profile的属性 key-val
     */
    public static void profileSet(String properties) {
        // The properties string goes to setUserSetJson unparsed. Any JSON check happens in the
        // builder, not here.
        if (PatchProxy.proxy(new Object[]{properties}, null, changeQuickRedirect, true, 437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetJson(properties)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            // The raw string is recorded, so malformed JSON still appears in the summary exactly
            // as it was passed.
            jsonObject.put("properties", properties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Profile的值。
     *
     * @param key   属性名
     * @param value 属性值
     */
    public static void profileSet(String key, double value) {
        // The double overload of setUserSet keeps fractional values such as 1.5 unchanged.
        if (PatchProxy.proxy(new Object[]{key, new Double(value)}, null, changeQuickRedirect, true, 435, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            // org.json rejects NaN and infinite doubles with JSONException. Such a value is still
            // reported above, but its summary is skipped in the catch.
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Profile的值。
     *
     * @param key   属性名
     * @param value 属性值
     */
    public static void profileSet(String key, long value) {
        // Long values go through the matching setUserSet overload, so large ids keep full
        // precision.
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 434, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Profile的值。
     *
     * @param key   属性名
     * @param value 属性值
     */
    public static void profileSet(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 433, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value is passed to the builder as it is. In the summary below, putting null
        // removes propertyValue, leaving only propertyName.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Profile的值。
     *
     * @param key   属性名
     * @param value 属性值
     */
    public static void profileSet(String key, boolean value) {
        // The boolean is boxed for PatchProxy as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 436, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same user-set call as the other profileSet overloads, here with a boolean value.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只能设置一次的Profile属性，如果后续还调用了此 API 会被忽略。
     *
     * @param properties Profile的属性 key-val
     */
    public static void profileSetOnce(String properties) {
        // The JSON string is applied with set-once semantics, so keys that already have a value
        // keep it.
        if (PatchProxy.proxy(new Object[]{properties}, null, changeQuickRedirect, true, 438, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like profileSet(String), the string is passed to setUserSetOnceJson without being parsed
        // here.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnceJson(properties)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", properties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只能设置一次的Profile属性，如果后续还调用了此 API 会被忽略。
     *
     * @param key   key对应的用户属性
     * @param value 要存入的值（浮点型）
     */
    public static void profileSetOnce(String key, double value) {
        // Set-once: a repeat call for the same key is sent again but leaves the first stored value
        // in place.
        if (PatchProxy.proxy(new Object[]{key, new Double(value)}, null, changeQuickRedirect, true, 442, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            // As in profileSet(String, double), NaN or an infinite value makes this put throw,
            // which skips only the summary.
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只能设置一次的Profile属性，如果后续还调用了此 API 会被忽略。
     *
     * @param key   key对应的用户属性
     * @param value 要存入的值（数值型）
     */
    public static void profileSetOnce(String key, long value) {
        // Long overload of the set-once write; the flow is otherwise the same as the double
        // overload.
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 440, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只能设置一次的Profile属性，如果后续还调用了此 API 会被忽略。
     *
     * @param key   key对应的用户属性
     * @param value 要存入的值（字符串型）
     */
    public static void profileSetOnce(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 439, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value is passed to the builder unchanged; in the summary, putting null removes
        // propertyValue.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只能设置一次的Profile属性，如果后续还调用了此 API 会被忽略。
     *
     * @param key   key对应的用户属性
     * @param value 要存入的值（布尔型）
     */
    public static void profileSetOnce(String key, boolean value) {
        // Boxed for PatchProxy as a Byte of 1 or 0, as in profileSet(String, boolean).
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 441, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公共属性，这些属性值会被添加到每条事件上
     *
     * @param superProperties JSON 字符串
     */
    public static void registerSuperProperties(String superProperties) {
        if (PatchProxy.proxy(new Object[]{superProperties}, null, changeQuickRedirect, true, 428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON string is handed over unparsed; the properties it sets are added to every later
        // event on this target.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(superProperties)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();

        try {
            JSONObject jsonObject = new JSONObject();
            // Records the raw string, so the summary shows exactly what the caller passed, even if
            // it is not valid JSON.
            jsonObject.put("properties", superProperties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared end point of every login overload: login, track the login event, overwrite the
     * latest_* user properties, then record a summary. Like createRole(GameData), it does not save
     * data, so loginInternal's fallback depends on an earlier save.
     */
    public static void roleLogin(GameData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 418, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before the track and userSet calls so they are attributed to the new
        // thinkingId.
        loginInternal(data);

        // The login event carries no parameters of its own; the role details are written as user
        // properties below.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        // These set calls overwrite on each login. latest_uuid comes from DeviceUseCase and
        // latest_login_time from the current time, not from data.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", data.getRoleName())
                .setUserSet("latest_level", data.getRoleLevel())
                .setUserSet("latest_vip_level", data.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", data.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "login");
            jsonObject.put("serverId", data.getServerId());
            jsonObject.put("roleId", data.getRoleId());
            jsonObject.put("roleName", data.getRoleName());
            jsonObject.put("level", data.getRoleLevel());
            jsonObject.put("vipLevel", data.getVipLevel());
            jsonObject.put("gameUserId", data.getGameUserId());
            // Unlike the createRole summary, this one includes loginId. An empty loginId is
            // recorded as "", while a null one leaves the key out.
            jsonObject.put("loginId", data.getLoginId());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     *
     * @param event      事件名
     * @param properties 可扩展属性，String 格式的 json 字符串
     */
    public static void track(String event, String properties) {
        // Sends a custom event whose parameters come from a JSON object string, then records only
        // the event name.
        if (PatchProxy.proxy(new Object[]{event, properties}, null, changeQuickRedirect, true, 411, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stays empty if the string cannot be parsed, so the event below is still tracked, just
        // without parameters.
        HashMap<String, Object> params = new HashMap<>();
        try {
            // Only a JSON object is accepted. A JSON array or plain text throws JSONException
            // before any key is copied.
            JSONObject object = new JSONObject(properties);
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String name = keys.next();
                // Values are copied as org.json returns them, so {"coin":5,"bag":{"a":1}} gives
                // coin=5 and bag as a nested JSONObject, not a Map.
                params.put(name, object.get(name));
            }
        } catch (JSONException e) {
            // Parse failures are only printed. The event is not cancelled and the caller is not
            // told.
            e.printStackTrace();
        }

        // The event name comes straight from the caller; no check is made here for null or empty
        // names.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(event)
                .params(params)
                .target(ReportTarget.THINKING_GAME)
                .track();

        try {
            JSONObject jsonObject = new JSONObject();
            // Only the action is recorded; the parsed properties are not included in the summary.
            jsonObject.put("action", event);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色重命名事件
     *
     * @param roleName String
     */
    public static void updateName(String roleName) {

        if (PatchProxy.proxy(new Object[]{roleName}, null, changeQuickRedirect, true, 427, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old name is read from GameDataManager before setRoleName below. A saved "Ann"
        // renamed to "Bob" gives old_role_name "Ann" and new_role_name "Bob".
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();

        // latest_role_name is overwritten, the same property that roleLogin sets.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // Stored last, so a later updateName reports this name as the old one.
        GameDataManager.getInstance().setRoleName(roleName);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roleName", roleName);
            jsonObject.put("action", "update_name");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新当前角色充值金额
     *
     * @param totalRevenue 充值金额
     */
    public static void updateTotalRevenue(long totalRevenue) {
        if (PatchProxy.proxy(new Object[]{new Long(totalRevenue)}, null, changeQuickRedirect, true, 426, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the add operation on total_pay, the same property createRole adds to. A role
        // created with 30 and then passed 20 here gives two adds, 30 and 20. GameDataManager is
        // not updated and no summary is recorded.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * 上传VIP升级事件。
     *
     * @param vipLevel VIP 等级
     */
    public static void vipLevelUp(int vipLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(vipLevel)}, null, changeQuickRedirect, true, 431, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read before setVipLevel below. A saved VIP level of 2 raised to 3 gives old_vip_level 2
        // and current_vip_level 3.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", Integer.valueOf(oldVipLevel))
                .params("current_vip_level", Integer.valueOf(vipLevel))
                .target(ReportTarget.THINKING_GAME)
                .track();
        // latest_vip_level is overwritten, the same property roleLogin writes on each login.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", vipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Stored after reporting, so the next vipLevelUp compares against this value.
        GameDataManager.getInstance().setVipLevel(vipLevel);
        try {
            JSONObject jsonObject = new JSONObject();
            // The summary holds the new VIP level and the action only, not the old level.
            jsonObject.put("vipLevel", vipLevel);
            jsonObject.put("action", "vip_levelup");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
