/*
 * Stand-in for the Douyin host SDK's game role (see IGameRoleService); toString shows it in
 * GBCommonSDK.calls.
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import org.json.JSONObject;

public class GameAccountRole {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String zoneId;
    private final String zoneName;
    private final String avatarUrl;
    private final JSONObject extra;

    public GameAccountRole(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
                           String avatarUrl, JSONObject extra) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.avatarUrl = avatarUrl;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId
                + ", zoneName=" + zoneName + ", avatarUrl=" + avatarUrl + ", extra=" + extra;
    }
}
