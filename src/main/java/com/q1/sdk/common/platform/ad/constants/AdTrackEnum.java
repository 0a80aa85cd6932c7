/*
 * Maps the SDK's unified tracking event names to the event names each ad platform expects. A
 * caller passes an event name and an AdTypeEnum to obtainAdSdkEvent. It finds the constant whose
 * Java name equals the event and returns that constant's Toutiao or GDT name for those two
 * platforms. Any other platform, or an unrecognised event, gets the input name back unchanged.
 */
package com.q1.sdk.common.platform.ad.constants;

import android.text.TextUtils;

/**
 * 广告的统一埋点的枚举
 */

public enum AdTrackEnum {

    /**
     * Both sdkRegister and sdkLogin map to the same Toutiao event, so that platform sees
     * registration and login under one name.
     */
    sdkRegister("log_in", ""),
    sdkLogin("log_in", ""),
    create("create_gamerole", ""),     //创建角色
    tutorialFinish("complete_tutorial", ""),     //完成新手教程
    upgrade("update_level", ""),                 //升级
    clearStage("complete_section", ""),          //完成章节
    FinishDailyTask("quest", ""),              //完成日常任务
    onlinetime("time_spent", ""),                //活跃时长
    openShop("open_shop", ""),               //打开商店并浏览页面
    gainToken("gain_token", ""),               //获得货币
    consumeToken("consume_token", ""),               //消耗货币
    gainResource("gain_resource", ""),               //获得其他资源
    consumeResource("consume_resource", ""),               //消耗其他资源
    endBattle("compete", ""),                  //竞技战斗结束
    achieveSuccess("achieve_success", ""),      //游戏内自定义事件
    addFriend("add_friend", ""),                //添加好友
    createUnion("create_union", ""),                //创建公会
    joinGuild("join_union", ""),                //加入公会
    recruit("draw_lottery", ""),                //抽卡
    occupyTerritory("occupy_territory", ""),     //占领领地
    ;

    /**
     * 根据不同的ad，需要获取不同的广告事件参数
     */
    private final String ttEvent;//头条渠道
    private final String gdtEvent;//广点通渠道

    AdTrackEnum(String ttEvent, String gdtEvent) {
        this.ttEvent = ttEvent;
        this.gdtEvent = gdtEvent;
    }


    /**
     * The match is on the constant's declared name and is exact and case-sensitive: "upgrade"
     * returns upgrade, while "update_level" or "Upgrade" returns null. Null or empty input also
     * returns null.
     */
    public static AdTrackEnum obtain(String event) {
        if (TextUtils.isEmpty(event)) return null;
        AdTrackEnum[] adTrackEnums = values();
        for (AdTrackEnum adTrackEnum : adTrackEnums) {
            if (adTrackEnum.name().equals(event)) {
                return adTrackEnum;
            }
        }
        return null;
    }

    /**
     * 获取广告注册的事件
     *
     * @param event 事件名
     */
    public static String obtainAdSdkEvent(String event, AdTypeEnum adType) {
        AdTrackEnum currentAdTrackEnum = obtain(event);
        if (currentAdTrackEnum == null) {
            return event;
        }
        String returnEvent = event;

        // Only Toutiao and GDT are translated. For UC or any other type, returnEvent keeps the
        // original name, so ("upgrade", UC) returns "upgrade".
        switch (adType) {
            case Q1_AD_TYPE_TOUTIAO:
                returnEvent = currentAdTrackEnum.getTtEvent();
                break;
            case Q1_AD_TYPE_GDT:
                returnEvent = currentAdTrackEnum.getGdtEvent();
                break;
        }

        return returnEvent;
    }

    public String getGdtEvent() {
        return gdtEvent;
    }

    public String getTtEvent() {
        return ttEvent;
    }


}
