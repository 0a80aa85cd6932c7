/*
 * Holds one role's server, identity, level and revenue data plus free-form extras as public
 * mutable fields, all filled at once by the single constructor.
 */
package com.q1.sdk;

import java.util.HashMap;

public class ReportBuilder {

    /**
     * The single constructor always assigns every field, so this 0 and the empty map below never
     * survive construction.
     */
    public int serverId = 0;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public int totalRevenue;
    public String gameUserId;
    public String loginId;
    public long roleCreateTime;
    public long roleLevelTime;
    /**
     * The constructor replaces this map with its argument, so passing null leaves the field null
     * and callers share the map they passed in.
     */
    public HashMap<String, Object> extraMaps = new HashMap<>();

    public ReportBuilder(int serverId, String serverName, String roleId, String roleName,
                         int roleLevel, int vipLevel,
                         int totalRevenue, String gameUserId,
                         String loginId, long roleCreateTime,
                         long roleLevelTime, HashMap<String, Object> extraMaps) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.totalRevenue = totalRevenue;
        this.gameUserId = gameUserId;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
        this.extraMaps = extraMaps;
    }
}
