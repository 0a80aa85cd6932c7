/*
 * Carries one game event for the track calls. An instance is made through Builder, which fills a
 * single EventParams field by field and hands that same object back from build. The outer class
 * has no setter besides setAction, so after build only the action can change through it. Numbers
 * that were never set stay 0, and strings stay null.
 */
package com.q1.sdk.entity;

import com.q1.common.util.GsonUtils;

import java.util.Map;

/**
 * A game event for the track* calls: the action, an extra json and the role it is about.
 */
public class EventParams {
    /** 事件名 */
    private String action;
    /** 扩展信息（json） */
    private String extra;
    /** 用户ID */
    private String userId;
    /** 区服ID */
    private int serverId;
    /** 区服名称 */
    private String serverName;
    /** 角色ID */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private int roleLevel;
    /** VIP 等级 */
    private int vipLevel;
    /** 充值总金额 */
    private int totalRevenue;
    /** 账号 ID */
    private String gameUserId;
    /** 登录 ID */
    private String loginId;

    public String getAction() {
        return action;
    }

    /**
     * The action is the only field that can be renamed after build without going through the
     * Builder.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public String getUserId() {
        return userId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * Each method writes straight into params and returns this for chaining. Calling build twice
     * returns the same instance, so Builder calls made after build also change an event that was
     * already built.
     */
    public static class Builder {
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        /** The extras as the json extra. */
        public Builder extras(Map<String, ?> extras) {
            // A null map clears extra instead of keeping the earlier value. Otherwise the map
            // becomes json, for example a map of coin to 5 becomes {"coin":5}. Whichever of extra
            // or extras is called last wins.
            params.extra = extras == null ? null : GsonUtils.toJson(extras);
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            params.serverName = serverName;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            params.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            params.totalRevenue = totalRevenue;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            params.gameUserId = gameUserId;
            return this;
        }

        public Builder loginId(String loginId) {
            params.loginId = loginId;
            return this;
        }

        /**
         * Nothing is checked here: an event without an action or user is returned as it is.
         */
        public EventParams build() {
            return params;
        }
    }
}
