/*
 * Routes game-issued report calls to reporting targets and to Thinking user-property operations.
 * trackEvent is the main entry: names that match no preset event go to the targets decoded from an
 * int bitmask. Preset events are turned into a ReportBuilder, optionally merged with the role info
 * GameDataManager holds, then validated, tracked to per-event targets and handed to a per-event
 * handler. The level, name and VIP-level handlers read the previous value from GameDataManager and
 * write the new one back, so storing a builder must wait until after tracking for those events.
 * Role login and role creation set the static gameThinkingId, which handleThinkingProperties later
 * returns for getThinkingAccountId.
 */
package com.q1.sdk.common.report.export;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.EventEnums;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏调用sdk的上报API
 */
public class GameReportApi {

    /**
     * Thinking account id last passed to the login call by loginInternal; it stays empty until a
     * role login or role creation is tracked, and it is what handleThinkingProperties returns for
     * getThinkingAccountId.
     */
    private static String gameThinkingId = "";

    /**
     * Update-phase presets that getReportTarget sends to THINKING_SDK and BC_START instead of the
     * default THINKING_SDK and BC_USER pair.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetStartEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackUpdateBegin,
            Q1PlatformEnum.PresetEvent.trackUpdateEnd,
            Q1PlatformEnum.PresetEvent.trackUpdateError
    );
    /**
     * Presets for which getReportTarget returns null, so trackPresetEvent skips the generic event
     * and only their own handler reports them.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetThinkingEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackVipLevelUp,
            Q1PlatformEnum.PresetEvent.updateName,
            Q1PlatformEnum.PresetEvent.updateTotalRevenue
    );
    /**
     * Presets that must carry server and role info: checkParamValid checks their fields and stores
     * the builder for those that do not read old role values, and the callers store the rest after
     * tracking.
     */
    private static final List<Q1PlatformEnum.PresetEvent> SAVE_FILTER_TYPE = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackSelectServer,
            Q1PlatformEnum.PresetEvent.trackRoleLogin,
            Q1PlatformEnum.PresetEvent.trackCreateRole,
            Q1PlatformEnum.PresetEvent.trackLevelUp
    );

    /**
     * Log tag used by the Q1LogUtils lines in this class; the Q1Logger events use Q1Tag.Q1_REPORT
     * instead.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Dispatches a game-side Thinking user-property request named by type, sending props as the
     * JSON payload to the THINKING_GAME target. Set, set-once, increment, super-property and clear
     * operations return an empty string; the three getters return a distinct id, the stored
     * account id or the preset properties. An unknown type is reported to the exception listener
     * and also yields an empty string.
     */
    public static String handleThinkingProperties(String type, String props) {
        Q1PlatformEnum.ProfileType profileType = getProfileType(type);
        // getProfileType returns null when no enum constant has exactly this name, which includes
        // a null type.
        if (profileType == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
            return "";
        }
        switch (profileType) {
            case setProfileSet:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSetJson(props)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userSet();
                break;
            case setProfileSetOnce:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSetOnceJson(props)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userSetOnce();
                break;
            case setProfileIncrement:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserAddJson(props)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userAdd();
                break;
            case setSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setSetSuperPropertiesJson(props)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .setSuperProperties();
                break;
            // Clearing takes no payload, so props is ignored for this type.
            case setClearSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .clearSuperProperties();
                break;
            case getThinkingDistinctId:
                return ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .getThinkingDistinctId();
            // Answered from the static field rather than the Thinking builder, so it is empty
            // until loginInternal has run.
            case getThinkingAccountId:
                return gameThinkingId;
            case getPresetProperties:
                return ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .getThinkingPresetProperties();
            // Reached only for enum constants without a case above; they are reported the same way
            // as an unrecognised name.
            default:
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
                break;
        }
        return "";
    }

    /**
     * Linear lookup by exact, case-sensitive constant name; for example "setProfileSet" matches
     * while "setprofileset" returns null.
     */
    private static Q1PlatformEnum.ProfileType getProfileType(String type) {
        Q1PlatformEnum.ProfileType[] values = Q1PlatformEnum.ProfileType.values();
        for (Q1PlatformEnum.ProfileType value : values) {
            if (value.name().equals(type)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 解析上报目标
     */
    public static ReportTarget[] parseReportTargets(int target) {
        // Each target whose value shares a bit with the mask is added, in the fixed order
        // BC_START, BC_USER, THINKING_SDK, THINKING_GAME, and other bits are ignored. For example
        // a mask equal to BC_USER's value OR THINKING_GAME's value yields [BC_USER,
        // THINKING_GAME]. A mask sharing no bit with any of them yields an empty array, never
        // null.
        List<ReportTarget> reportTargets = new ArrayList<>();
        if ((ReportTarget.BC_START.getValue() & target) != 0) {
            reportTargets.add(ReportTarget.BC_START);
        }
        if ((ReportTarget.BC_USER.getValue() & target) != 0) {
            reportTargets.add(ReportTarget.BC_USER);
        }
        if ((ReportTarget.THINKING_SDK.getValue() & target) != 0) {
            reportTargets.add(ReportTarget.THINKING_SDK);
        }
        if ((ReportTarget.THINKING_GAME.getValue() & target) != 0) {
            reportTargets.add(ReportTarget.THINKING_GAME);
        }
        return reportTargets.toArray(new ReportTarget[0]);
    }

    /**
     * 启动事件上报
     */
    public static void trackStartEvent(String eventName,
                                       HashMap<String, Object> params,
                                       HashMap<String, Object> extraMaps) {
        // Fixed pair THINKING_SDK and BC_START, the same pair getReportTarget picks for the update
        // presets.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params)
                .ext(extraMaps)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

    /**
     * 用户事件上报
     */
    public static void trackUserEvent(String eventName,
                                      HashMap<String, Object> params,
                                      HashMap<String, Object> extraMaps) {
        // Fixed pair THINKING_SDK and BC_USER, matching getReportTarget's fallback for ordinary
        // presets.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params)
                .ext(extraMaps)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                .track();
    }

    /**
     * 数数游戏事件上报
     */
    public static void trackThinkingEvent(String eventName,
                                          HashMap<String, Object> params,
                                          HashMap<String, Object> extraMaps) {
        // Only the game's own Thinking target receives this event, with no SDK-side copy.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params)
                .ext(extraMaps)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * 事件上报：预置事件走预置流程，其他事件按目标值上报
     */
    public static void trackEvent(String event, BaseReportData reportData, int target) {
        // Null or empty names are rejected before any lookup, so nothing is tracked or stored.
        if (TextUtils.isEmpty(event)) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
            return;
        }
        // A null payload becomes an empty BaseReportData so the custom-event branch below can call
        // getExtras on it.
        if (reportData == null) {
            reportData = new BaseReportData();
        }
        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(event);
        // Names matching no preset constant are custom events, reported with the caller's extras
        // only and never touching GameDataManager.
        if (presetEvent == null) {
            // 未指定上报目标时使用默认值
            if (target <= 0) {
                // Zero and negative masks both become 8 before decoding; positive masks pass
                // through unchanged.
                target = 8;
            }
            ReportTarget[] reportTargets = parseReportTargets(target);
            // An empty array here means the mask shared no bit with the four known targets.
            if (reportTargets == null || reportTargets.length == 0) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onGameDevException(GameErrorEnum.PARAM_ERROR, "上报目标平台值未知：" + target);
                return;
            }
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action(event)
                    .ext(reportData.getExtras())
                    .target(reportTargets)
                    .track();
        } else {
            Q1LogUtils.d(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + event);
            // When role info is saved locally, the builder starts from the stored values and the
            // report only overrides fields it actually sets. The builder is saved for every preset
            // event (after tracking for events that read the old role values), and validation is
            // skipped.
            boolean saveRoleInfo = GameDataManager.getInstance().isSaveRoleInfo();
            // With a local save, a stored role level of 10 and a report level of 0 keep 10, while
            // a report level of 12 replaces it.
            ReportBuilder reportBuilder = reportData2Builder(reportData, saveRoleInfo);
            if (saveRoleInfo) {
                if (!readsOldRoleInfo(presetEvent)) {
                    GameDataManager.getInstance().save(reportBuilder);
                }
            } else if (!checkParamValid(presetEvent, reportBuilder)) {
                return;
            }
            trackPresetEvent(presetEvent, reportBuilder);
            // For the level, name and VIP-level presets the store happens now, after their
            // handlers have read and reported the old values; without a local save only
            // trackLevelUp among them is in SAVE_FILTER_TYPE and so stored here.
            if (readsOldRoleInfo(presetEvent) && (saveRoleInfo || SAVE_FILTER_TYPE.contains(presetEvent))) {
                GameDataManager.getInstance().save(reportBuilder);
            }
        }
    }

    /**
     * 预置事件上报
     */
    private static void trackPresetEvent(Q1PlatformEnum.PresetEvent event, ReportBuilder reportBuilder) {
        // Guard for direct calls; both callers here pass a constant they have already looked up,
        // so it is not null on those paths.
        if (event == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "trackPresetEvent() 上报事件为空");
            return;
        }
        // Targets come from EventEnums when it recognises the event name, otherwise from
        // getReportTarget.
        ReportTarget[] reportTargets = getReportTargetNew(event);
        HashMap extraMaps = reportBuilder == null ? null : reportBuilder.extraMaps;
        // A null target array, which getReportTarget returns for PresetThinkingEvent members,
        // skips only the generic event; the switch below still runs.
        if (reportTargets != null) {
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action(event.event)
                    .ext(extraMaps)
                    .target(reportTargets)
                    .track();
        }
        // Handlers run after the generic event, so their own Thinking events and property updates
        // follow it; presets without a case get only the generic event.
        switch (event) {
            case trackCreateRole:
                trackCreateRole(reportBuilder);
                break;
            case trackRoleLogin:
                trackRoleLogin(reportBuilder);
                break;
            case trackRoleLogout:
                trackRoleLogout();
                break;
            case trackLevelUp:
                trackLevelUp(reportBuilder);
                break;
            case updateName:
                updateName(reportBuilder);
                break;
            case trackVipLevelUp:
                trackVipLevelUp(reportBuilder);
                break;
            case updateTotalRevenue:
                if (reportBuilder == null) {
                    Q1LogUtils.e(getTag(), "updateTotalRevenue reportBuilder为空");
                    return;
                }
                // Increments total_pay by this report's revenue; in the local-save path that is
                // the report's own value, or 0 when the payload is not a RoleReportData, never a
                // stored total.
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserAdd("total_pay", reportBuilder.totalRevenue)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userAdd();
                break;
            default:
                break;
        }
    }

    /**
     * 预置事件上报
     */
    public static void trackPresetEvent(String event, ReportBuilder reportBuilder) {
        // Public preset entry taking a ready ReportBuilder; unlike trackEvent it never merges
        // stored role info and always runs validation.
        Q1LogUtils.i(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + event);
        // An empty name is reported here without returning; the lookup below then decides whether
        // to continue.
        if (TextUtils.isEmpty(event)) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
        }
        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(event);
        if (presetEvent == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, event + "上报自定义事件，请使用自定义上报方法（区分冰川和数数）");
            return;
        }
        // Validation runs before tracking, and for SAVE_FILTER_TYPE events the builder is also
        // saved to GameDataManager (after tracking for events that read the old role values).
        boolean isValid = checkParamValid(presetEvent, reportBuilder);
        if (!isValid) {
            return;
        }
        trackPresetEvent(presetEvent, reportBuilder);
        if (readsOldRoleInfo(presetEvent) && SAVE_FILTER_TYPE.contains(presetEvent)) {
            GameDataManager.getInstance().save(reportBuilder);
        }
    }

    /**
     * 校验区服、角色信息并保存本地
     */
    private static boolean checkParamValid(Q1PlatformEnum.PresetEvent event, ReportBuilder reportBuilder) {
        // Only SAVE_FILTER_TYPE events are checked; every other preset passes with no check and no
        // store.
        if (SAVE_FILTER_TYPE.contains(event)) {
            if (reportBuilder == null) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
                return false;
            }
            // Server selection checks only the server id; a zero or negative id is reported but
            // the event still proceeds.
            if (Q1PlatformEnum.PresetEvent.trackSelectServer.equals(event)) {
                if (reportBuilder.serverId <= 0) {
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含服务器（没有服务器ID，默认填1）");
                }
            } else {
                // Other SAVE_FILTER_TYPE events need a positive server id and non-empty server
                // name, role id and role name; any gap is reported but the method still returns
                // true below.
                if (reportBuilder.serverId <= 0
                        || TextUtils.isEmpty(reportBuilder.serverName)
                        || TextUtils.isEmpty(reportBuilder.roleId)
                        || TextUtils.isEmpty(reportBuilder.roleName)) {
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
                }
            }
            // Only trackLevelUp in this set reads old values, so it is skipped here and stored by
            // the caller after tracking; server selection, role login and role creation are stored
            // now, before tracking.
            if (!readsOldRoleInfo(event)) {
                GameDataManager.getInstance().save(reportBuilder);
            }
        }
        return true;
    }

    /**
     * Events whose handlers read the old role values from GameDataManager, so the builder is saved
     * only after they are tracked.
     */
    private static boolean readsOldRoleInfo(Q1PlatformEnum.PresetEvent event) {
        // These are the three handlers that call a GameDataManager getter for the previous value
        // before the matching setter.
        return event == Q1PlatformEnum.PresetEvent.trackLevelUp
                || event == Q1PlatformEnum.PresetEvent.updateName
                || event == Q1PlatformEnum.PresetEvent.trackVipLevelUp;
    }

    /**
     * Matches each preset's event field rather than its constant name, unlike getProfileType; a
     * null event matches nothing and returns null.
     */
    private static Q1PlatformEnum.PresetEvent getPresetEvent(String event) {
        Q1PlatformEnum.PresetEvent[] values = Q1PlatformEnum.PresetEvent.values();
        for (Q1PlatformEnum.PresetEvent value : values) {
            if (value.event.equals(event)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 上报数据转换为ReportBuilder（trackLocal时以本地保存的区服、角色信息为基础）
     */
    private static ReportBuilder reportData2Builder(BaseReportData reportData, boolean trackLocal) {
        ReportBuilder reportBuilder;

        // With trackLocal the builder is seeded from GameDataManager's server, role, level, VIP
        // and game-user values, with revenue 0 and no login id, and keeps the caller's extras for
        // any payload type.
        if (trackLocal) {
            reportBuilder = new ReportBuilder(
                    GameDataManager.getInstance().getServerId(),
                    GameDataManager.getInstance().getServerName(),
                    GameDataManager.getInstance().getRoleId(),
                    GameDataManager.getInstance().getRoleName(),
                    GameDataManager.getInstance().getRoleLevel(),
                    GameDataManager.getInstance().getVipLevel(),
                    0,
                    GameDataManager.getInstance().getGameUserId(),
                    null,
                    0L,
                    0L,
                    reportData == null ? null : reportData.getExtras()
            );

            // Zero or empty report fields keep the stored value, while revenue and the Thinking
            // user id are copied as they are, so an empty or null Thinking user id makes
            // loginInternal fall back to a derived id.
            if (reportData != null && reportData instanceof RoleReportData) {
                RoleReportData report = (RoleReportData) reportData;
                reportBuilder.serverId = report.getServerId() == 0 ? reportBuilder.serverId : report.getServerId();
                reportBuilder.serverName = TextUtils.isEmpty(report.getServerName()) ? reportBuilder.serverName : report.getServerName();
                reportBuilder.roleId = TextUtils.isEmpty(report.getRoleId()) ? reportBuilder.roleId : report.getRoleId();
                reportBuilder.roleName = TextUtils.isEmpty(report.getRoleName()) ? reportBuilder.roleName : report.getRoleName();
                reportBuilder.roleLevel = report.getRoleLevel() == 0 ? reportBuilder.roleLevel : report.getRoleLevel();
                reportBuilder.vipLevel = report.getVipLevel() == 0 ? reportBuilder.vipLevel : report.getVipLevel();
                reportBuilder.totalRevenue = report.getTotalRevenue();
                reportBuilder.gameUserId = TextUtils.isEmpty(report.getGameUserId()) ? reportBuilder.gameUserId : report.getGameUserId();
                reportBuilder.loginId = report.getThinkUserId();
            }
        } else {
            // Without trackLocal, a null or plain BaseReportData payload gives an all-empty
            // builder with null extras, so those extras are not sent with preset events; a
            // RoleReportData is copied field for field.
            if (reportData == null) {
                reportBuilder = new ReportBuilder(0, "", "", "", 0, 0, 0, "", "", 0L, 0L, null);
            } else {
                if (reportData instanceof RoleReportData) {
                    RoleReportData report = (RoleReportData) reportData;
                    reportBuilder = new ReportBuilder(
                            report.getServerId(),
                            report.getServerName(),
                            report.getRoleId(),
                            report.getRoleName(),
                            report.getRoleLevel(),
                            report.getVipLevel(),
                            report.getTotalRevenue(),
                            report.getGameUserId(),
                            report.getThinkUserId(),
                            0L,
                            0L,
                            report.getExtras()
                    );
                } else {
                    reportBuilder = new ReportBuilder(0, "", "", "", 0, 0, 0, "", "", 0L, 0L, null);
                }
            }
        }
        return reportBuilder;
    }

    /**
     * 上报目标
     */
    private static ReportTarget[] getReportTarget(Q1PlatformEnum.PresetEvent event) {
        // Thinking-only presets get no generic target, update presets go to THINKING_SDK with
        // BC_START, and every other preset goes to THINKING_SDK with BC_USER.
        if (PresetThinkingEvent.contains(event)) {
            return null;
        }
        if (PresetStartEvent.contains(event)) {
            return new ReportTarget[]{ReportTarget.THINKING_SDK, ReportTarget.BC_START};
        }
        return new ReportTarget[]{ReportTarget.THINKING_SDK, ReportTarget.BC_USER};
    }

    /**
     * 上报目标（新）
     */
    private static ReportTarget[] getReportTargetNew(Q1PlatformEnum.PresetEvent event) {
        if (event == null) {
            return new ReportTarget[]{ReportTarget.THINKING_SDK, null};
        }
        // EventEnums.obtain looks up the event string; a null result falls back to the fixed lists
        // used by getReportTarget.
        EventEnums eventEnums = EventEnums.obtain(event.event);
        if (eventEnums == null) {
            return getReportTarget(event);
        }
        return eventEnums.reportTargets();
    }

    /**
     * 统一登录方法
     */
    private static void loginInternal(String thinkId) {
        // An empty id is replaced by the app id, the literal "_100_" and the stored role id, not
        // the builder's; for example app id "123" and role id "456" give "123_100_456". Either way
        // the id is kept in gameThinkingId before the Thinking login call.
        if (TextUtils.isEmpty(thinkId)) {
            thinkId = Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId();
            gameThinkingId = thinkId;
        } else {
            gameThinkingId = thinkId;
        }
        Q1LogUtils.d(getTag(), "loginInternal:" + gameThinkingId);
        ReportManager.getInstance().thinkingAttributesBuilder().setLoginData(gameThinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    private static void trackRoleLogout() {
        // The logout event is tracked before logout is called on the game's Thinking builder; no
        // builder or stored role data is needed.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).logout();
    }

    private static void updateName(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "updateName reportBuilder为空");
            return;
        }

        // The old name is read from GameDataManager before setRoleName below overwrites it, which
        // is why callers must not store the builder for this event first.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", reportBuilder.roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Writing the new name back makes it the old name reported by the next rename.
        GameDataManager.getInstance().setRoleName(reportBuilder.roleName);
    }

    private static void trackVipLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackVipLevelUp reportBuilder为空");
            return;
        }

        // Read before setVipLevel below; for example a stored 3 and a report of 4 yield
        // old_vip_level 3 and current_vip_level 4.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", Integer.valueOf(oldVipLevel))
                .params("current_vip_level", Integer.valueOf(reportBuilder.vipLevel))
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        GameDataManager.getInstance().setVipLevel(reportBuilder.vipLevel);
    }

    private static void trackLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackLevelUp reportBuilder为空");
            return;
        }

        // Read before setRoleLevel below; for example a stored 10 and a builder level of 11 yield
        // old_level 10 and current_level 11.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", Integer.valueOf(oldLevel))
                .params("current_level", Integer.valueOf(reportBuilder.roleLevel))
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        GameDataManager.getInstance().setRoleLevel(reportBuilder.roleLevel);
    }

    private static void trackRoleLogin(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackRoleLogin reportBuilder为空");
            return;
        }

        // loginInternal runs before the login event and the property update, fixing gameThinkingId
        // from the builder's loginId or the derived fallback.
        loginInternal(reportBuilder.loginId);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        // Overwrites the latest role name, level, VIP level, server id, current time and device
        // uuid as user properties on the game's Thinking target.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid())
                .setUserSet("latest_server_id", reportBuilder.serverId)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    private static void trackCreateRole(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackCreateRole reportBuilder为空");
            return;
        }

        // Login runs first here as well, so gameThinkingId is set before the create_role event and
        // the first_* properties are sent.
        loginInternal(reportBuilder.loginId);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        // One builder collects both the total_pay increment and the set-once first_* fields, and
        // the chained userSetOnce and userAdd calls send each kind. A non-numeric pid, role id or
        // game user id parses to 0 through the given defaults; for example a role id "abc" is
        // stored as first_role_id 0.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", reportBuilder.totalRevenue)
                .setUserSetOnce("first_pid", TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? 0 : ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0))
                .setUserSetOnce("first_server_id", reportBuilder.serverId)
                .setUserSetOnce("first_server_name", reportBuilder.serverName)
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(reportBuilder.roleId, 0L))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", !TextUtils.isEmpty(reportBuilder.gameUserId) ? ParseUtils.stringToLong(reportBuilder.gameUserId, 0L) : 0L)
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }
}
