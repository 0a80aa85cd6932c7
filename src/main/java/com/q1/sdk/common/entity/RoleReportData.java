/*
 * Holds a player's role details in typed fields (user and role ids, name, VIP and role level,
 * server, total revenue, think user id), while put and putAll pass other key-value pairs on to the
 * base class. Every setter returns this so calls can chain. put_2 and putAll_2 return the
 * RoleReportData type rather than the base type, so a chain can go on to the role setters after
 * adding raw entries.
 */
package com.q1.sdk.common.entity;

import java.util.Map;

/**
 * @功能描述： 玩家角色数据上报基本数据
 */

public class RoleReportData extends BaseReportData {

    /**
     * The typed fields are kept apart from the base class's key-value entries, and put or putAll
     * never fills them.
     */
    private String gameUserId;

    private String roleId;

    private String roleName;

    private int vipLevel;

    private int roleLevel;

    private int serverId;

    private String serverName;

    private int totalRevenue;

    private String thinkUserId;

    @Override
    public BaseReportData put(String key, Object value) {
        // Overrides the base put only to route through put_2, so the value lands in the base
        // storage and callers get this object back.
        return put_2(key, value);
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getThinkUserId() {
        return thinkUserId;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public BaseReportData putAll(Map map) {
        // Same delegation as put: entries go to the base storage through putAll_2, and this object
        // is returned.
        return putAll_2(map);
    }

    /**
     * Must call super.put, not put, because put is overridden to call this method, and this.put
     * would recurse until the stack overflows.
     */
    public RoleReportData put_2(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /**
     * Calls super.putAll for the same reason: putAll is overridden to call back into this method.
     */
    public RoleReportData putAll_2(Map<String, Object> map) {
        super.putAll(map);
        return this;
    }

    public RoleReportData setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
        return this;
    }

    public RoleReportData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleReportData setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public RoleReportData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleReportData setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleReportData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleReportData setThinkUserId(String thinkUserId) {
        this.thinkUserId = thinkUserId;
        return this;
    }

    public RoleReportData setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

    public RoleReportData setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }


}
