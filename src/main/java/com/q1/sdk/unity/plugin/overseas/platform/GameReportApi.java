/*
 * Translates report requests that arrive as protobuf messages into calls on SDKOpenReportApi.
 * Incoming event and profile-type strings are resolved to ActionEnum constants by a linear scan,
 * and a switch on the constant decides which SDK call to make and which payload to build. The
 * payload is a flat extra map, an EventParams that merges the extra and params maps with role
 * fields, or a GameData role snapshot. Unknown or empty names are logged and dropped without
 * throwing, and the profile path returns a string that stays empty unless a getter case fills it.
 */
package com.q1.sdk.unity.plugin.overseas.platform;

import android.text.TextUtils;

import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.unity.internal.data.ReqReportDataOuterClass;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;

import java.util.HashMap;
import java.util.Map;

public class GameReportApi {

    /**
     * Copies only the extra map into a new mutable map; the params map is ignored here, so events
     * routed through this builder never see params entries.
     */
    private static HashMap<String, Object> buildEventExtraMap(ReqReportDataOuterClass.ReqReportData reqReportData) {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        if (reqReportData.getExtraMapsMap() != null) {
            extras.putAll(reqReportData.getExtraMapsMap());
        }
        return extras;
    }

    /**
     * Merges extras first and params second, so a key present in both ends up with the params
     * value: extras {a=1, b=2} plus params {b=3} give {a=1, b=3}.
     */
    private static EventParams buildEventParams(ReqReportDataOuterClass.ReqReportData reqReportData) {
        Map<String, String> extras = new HashMap<>();
        Map<String, String> grpcExtra = reqReportData.getExtraMapsMap();
        Map<String, String> grpcParams = reqReportData.getParamsMapsMap();
        if (grpcExtra != null) {
            extras.putAll(grpcExtra);
        }
        if (grpcParams != null) {
            extras.putAll(grpcParams);
        }

        EventParams eventParams = new EventParams.Builder()
                .action(reqReportData.getAction())
                .serverId(reqReportData.getServerId())
                .userId(reqReportData.getUserId())
                .roleId(reqReportData.getRoleId())
                .roleName(reqReportData.getRoleName())
                .roleLevel(reqReportData.getRoleLevel())
                .extras(extras)
                .build();
        return eventParams;
    }

    /**
     * Role snapshot for the createRole and roleLogin calls; loginId is filled from the request's
     * thinkUserId field.
     */
    private static GameData buildGameData(ReqReportDataOuterClass.ReqReportData data) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(data.getServerId())
                .serverName(data.getServerName())
                .roleId(data.getRoleId())
                .roleName(data.getRoleName())
                .roleLevel(data.getRoleLevel())
                .vipLevel(data.getVipLevel())
                .totalRevenue(data.getTotalRevenue())
                .gameUserId(data.getGameUserId())
                .loginId(data.getThinkUserId())
                .build();
        return gameData;
    }

    /**
     * 根据event获取枚举，没有则为null
     */
    private static ActionEnum.PresetEvent getPresetEvent(String event) {
        // Compares against each constant's event string, not its enum name, so trackCreateRole is
        // found by "create"; the first match in declaration order wins.
        for (ActionEnum.PresetEvent item : ActionEnum.PresetEvent.values()) {
            if (item.event.equals(event)) {
                return item;
            }
        }
        return null;
    }

    private static ActionEnum.ProfileType getProfileType(String profileType) {
        // Matches the exact, case-sensitive constant name, so "setProfileSet" resolves and
        // "setprofileset" returns null.
        for (ActionEnum.ProfileType item : ActionEnum.ProfileType.values()) {
            if (item.name().equals(profileType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 上报sdk的用户属性
     *
     * @return 目前只用了返回值为string的
     */
    public static String handleThinkingProperties(ReqReportDataOuterClass.ReqHandleThinkingProperties message) {
        String type = message.getType();
        ActionEnum.ProfileType profileType = getProfileType(type);
        String result = "";
        // An unknown type is logged and yields the empty string rather than throwing.
        if (profileType == null) {
            UnityPluginLog.e("未知上报属性type：" + type);
            return result;
        }
        // Only the two getter cases that assign result change the returned value; every setter
        // case returns the empty string.
        switch (profileType) {
            case setProfileIncrement:
                // 增量属性不做上报
                message.getProperties();
                break;
            case setProfileSet:
                SDKOpenReportApi.profileSet(message.getProperties());
                break;
            case setProfileSetOnce:
                SDKOpenReportApi.profileSetOnce(message.getProperties());
                break;
            case setSuperProperties:
                SDKOpenReportApi.registerSuperProperties(message.getProperties());
                break;
            case setClearSuperProperties:
                SDKOpenReportApi.clearSuperProperties();
                break;
            case getThinkingDistinctId:
                result = SDKOpenReportApi.getThinkingDistinctId();
                break;
            // No call is made, so this type always returns the empty string.
            case getThinkingAccountId:
                break;
            case getPresetProperties:
                result = SDKOpenReportApi.getPresetProperties();
                break;
            default:
                UnityPluginLog.e("未知上报属性type：" + type);

        }
        return result;
    }

    public static void trackPresetEvent(String event, ReqReportDataOuterClass.ReqReportData grpcData) {
        UnityPluginLog.i("Q1SDK-GameReportApi trackPresetEvent:: " + event);
        // TextUtils.isEmpty covers both null and the empty string; either is logged and dropped.
        if (TextUtils.isEmpty(event)) {
            UnityPluginLog.e("上报事件为空");
            return;
        }


        ActionEnum.PresetEvent presetEvent = getPresetEvent(event);
        // Names without a preset mapping are logged and dropped; trackThinkingEvent is the path
        // for such events.
        if (presetEvent == null) {
            UnityPluginLog.e(event + "上报自定义事件，请使用自定义上报方法（区分冰川和数数）");
            return;
        }

        // Every PresetEvent constant has a case, so a constant added later without one falls to
        // default and is dropped silently.
        switch (presetEvent) {
            case trackUpdateBegin: //开始更新游戏事件
                SDKOpenReportApi.trackUpdateBegin(buildEventExtraMap(grpcData));
                break;
            case trackUpdateEnd://更新游戏完成事件
                SDKOpenReportApi.trackUpdateEnd(buildEventExtraMap(grpcData));
                break;
            case trackUpdateError: //登录更新游戏错误事件
                SDKOpenReportApi.trackUpdateError(buildEventExtraMap(grpcData));
                break;
            case trackLoginBegin://进入游戏登录页面
                SDKOpenReportApi.trackLoginBegin(buildEventParams(grpcData));
                break;
            case trackUserLogin://登录账号成功事件
                SDKOpenReportApi.trackUserLogin(buildEventParams(grpcData));
                break;
            case trackUserLoginError://登录账号失败事件
                SDKOpenReportApi.trackUserLoginError(buildEventParams(grpcData));
                break;
            case trackSelectServer: // 选择服务器事件
                SDKOpenReportApi.trackSelectServer(buildEventParams(grpcData));
                break;
            // Role creation is reported twice: once as an event with EventParams and once as a
            // GameData role snapshot.
            case trackCreateRole:// 创建角色事件
                SDKOpenReportApi.trackCreateRole(buildEventParams(grpcData));
                SDKOpenReportApi.createRole(buildGameData(grpcData));
                break;
            // Same two-call pattern as role creation.
            case trackRoleLogin://角色登录事件
                SDKOpenReportApi.trackRoleLogin(buildEventParams(grpcData));
                SDKOpenReportApi.roleLogin(buildGameData(grpcData));
                break;
            case trackRoleLoginError://角色登录失败事件
                SDKOpenReportApi.trackRoleLoginError(buildEventParams(grpcData));
                break;
            // Sends the level-up event first, then the bare role level from the same request.
            case trackLevelUp://角色升级事件
                SDKOpenReportApi.trackLevelUp(buildEventParams(grpcData));
                SDKOpenReportApi.levelUp(grpcData.getRoleLevel());
                break;
            // Unlike level up, only the VIP level number is sent; no EventParams event is built.
            case trackVipLevelUp://会员等级事件
                SDKOpenReportApi.vipLevelUp(grpcData.getVipLevel());
                break;
            case feedback: //反馈事件
                SDKOpenReportApi.trackFeedBack(buildEventExtraMap(grpcData));
                break;
            case trackRoleLogout://角色登出事件
                SDKOpenReportApi.trackRoleLogout(buildEventParams(grpcData));
                break;
            case updateTotalRevenue://修改总支付金额
                SDKOpenReportApi.updateTotalRevenue(grpcData.getTotalRevenue());
                break;
            case updateName://修改角色名
                SDKOpenReportApi.updateName(grpcData.getRoleName());
                break;
            default:
                break;
        }
    }

    public static void trackStartEvent(ReqReportDataOuterClass.ReqReportData grpcData) {
        // Sends the merged EventParams for the start event without looking up any PresetEvent.
        EventParams eventParams = buildEventParams(grpcData);

        SDKOpenReportApi.trackStartEvent(eventParams);
    }

    /**
     * 上报不属于预置关键行为的事件
     */
    public static void trackThinkingEvent(ReqReportDataOuterClass.ReqReportData reqReportData) {
        // The request's action becomes the event name, and only the extra map travels with it.
        SDKOpenReportApi.track(reqReportData.getAction(), buildEventExtraMap(reqReportData));
    }

    public static void trackUserEvent(ReqReportDataOuterClass.ReqReportData reqReportData) {
        // Unlike trackThinkingEvent, this sends the merged extra-plus-params EventParams together
        // with the role fields.
        SDKOpenReportApi.trackUserEvent(buildEventParams(reqReportData));
    }

}
