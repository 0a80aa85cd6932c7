/*
 * Lists the names the Unity report bridge accepts. ProfileType constants are matched by their own
 * enum names, and each PresetEvent constant carries the event string that incoming requests are
 * matched against.
 */
package com.q1.sdk.unity.plugin.overseas.platform;

import com.q1.sdk.EventEnums;

public interface ActionEnum {

    enum ProfileType {
        setProfileIncrement, //设置增量的用户属性
        setProfileSetOnce,//设置仅设置一次的用户属性
        setProfileSet,//设置用户属性
        setSuperProperties,//设置公共属性
        setClearSuperProperties,//清除公共属性

        getThinkingDistinctId,//获取设备id
        getThinkingAccountId,//获取accountId
        getPresetProperties,//获取预制属性
    }

    enum PresetEvent {

        trackUpdateBegin("updateBegin"), //开始更新游戏事件
        trackUpdateEnd("updateEnd"),//更新游戏完成事件
        trackUpdateError("updateError"),//登录更新游戏错误事件

        /**
         * Taken from another enum's constant name rather than written as a literal.
         */
        trackLoginBegin(EventEnums.loginBegin.name()),//进入游戏登录页面
        trackUserLogin("userLogin"), //登录账号成功事件
        trackUserLoginError("userLoginError"),//登录账号失败事件
        trackSelectServer("selectServer"),//选择服务器事件
        trackCreateRole("create"),  //创建角色事件
        trackRoleLogout("logout"),//角色登出事件
        trackRoleLogin("login"),//角色登录事件
        trackRoleLoginError("loginError"),//角色登录失败事件
        trackLevelUp("upgrade"),//角色等级事件
        trackVipLevelUp("vipLevelUp"),  //会员等级事件
        updateName("updateName"),//修改角色名
        updateTotalRevenue("updateTotalRevenue"),//修改总支付金额

        feedback("feedback"),  //客服反馈事件

        ;

        /**
         * Lookups compare this string, so if two constants shared one, only the earlier would ever
         * be found.
         */
        public String event;

        PresetEvent(String event) {
            this.event = event;
        }
    }


}
