/*
 * Holds one process-wide copy of the game's current role, created lazily by double-checked locking
 * on a volatile field. The three save paths (a GameData, a ReportBuilder, or the game's own
 * RoleReportData) all end in saveRole, which overwrites the seven role fields together.
 * clearRoleData writes zeros and empty strings through the same method. Every method that touches
 * role state locks on the instance, but each getter locks on its own, so reading several fields
 * can straddle a save. The saveRoleInfo flag is set only by saveRoleInfo, and no method of this
 * class resets it.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The current role of the game, kept in memory for the reports: server, role, levels and the
 * game's account id. Role events save it; an SDK login or logout clears it.
 */
public class GameDataManager {
    /**
     * Game events that carry a whole role (trackUserEvent saves their GameData).
     */
    private static final List<String> ROLE_EVENTS = Arrays.asList("create", "selectActor", "login", "upgrade", "roleNameUpdate");

    /**
     * Volatile, so the unlocked first null check in getInstance sees either null or a fully
     * constructed instance.
     */
    private static volatile GameDataManager sInstance;

    private int serverId;
    /**
     * The strings start as "" rather than null, but saveRole stores whatever its caller passes,
     * including null.
     */
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    private String gameUserId = "";
    /**
     * Written by setRoleLogin and reset to false by clearRoleData.
     */
    private boolean roleLogin;
    /**
     * Set once the game saved its role with saveRoleInfo: preset events then start from the saved
     * role.
     */
    private volatile boolean saveRoleInfo;

    public static GameDataManager getInstance() {
        if (sInstance == null) {
            synchronized (GameDataManager.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new GameDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null argument is only logged, and the previous role stays. Otherwise all seven fields are
     * replaced, even with zero or empty values from the source.
     */
    public synchronized void save(GameData gameData) {
        if (gameData == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "GameDataManager save gameData is null");
            return;
        }
        saveRole(gameData.getServerId(), gameData.getServerName(), gameData.getRoleId(), gameData.getRoleName(),
                gameData.getRoleLevel(), gameData.getVipLevel(), gameData.getGameUserId());
    }

    /**
     * Reads the builder's public fields directly; a null builder is logged and leaves the stored
     * role unchanged.
     */
    public synchronized void save(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "GameDataManager save reportBuilder is null");
            return;
        }
        saveRole(reportBuilder.serverId, reportBuilder.serverName, reportBuilder.roleId, reportBuilder.roleName,
                reportBuilder.roleLevel, reportBuilder.vipLevel, reportBuilder.gameUserId);
    }

    /**
     * The game's own save of its role (Q1PlatformSDK.saveRoleInfo).
     */
    public synchronized void saveRoleInfo(RoleReportData roleData) {
        if (roleData == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "GameDataManager saveRoleInfo roleData is null");
            return;
        }
        saveRole(roleData.getServerId(), roleData.getServerName(), roleData.getRoleId(), roleData.getRoleName(),
                roleData.getRoleLevel(), roleData.getVipLevel(), roleData.getGameUserId());
        // Set after the fields are written and while still under the lock. Being volatile, it is
        // visible to isSaveRoleInfo, which takes no lock.
        saveRoleInfo = true;
    }

    public boolean isSaveRoleInfo() {
        return saveRoleInfo;
    }

    /**
     * true for the game events that carry a whole role.
     */
    public boolean needSaveRoleInfo(String action) {
        // The match is exact and case-sensitive: "login" gives true, "Login" or "" gives false.
        return !TextUtils.isEmpty(action) && ROLE_EVENTS.contains(action);
    }

    public synchronized void saveServerInfo(int serverId, String serverName) {
        // Only the server fields change; the role, levels and game user id keep their previous
        // values.
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public synchronized void setRoleLogin(boolean roleLogin) {
        this.roleLogin = roleLogin;
    }

    /**
     * Forgets the role (the account changed or the role left).
     */
    public synchronized void clearRoleData() {
        // After this call, getServerId returns 0 and getRoleId, getRoleName and getGameUserId
        // return "".
        saveRole(0, "", "", "", 0, 0, "");
        roleLogin = false;
    }

    /**
     * Not synchronized itself, because every caller (both save methods, saveRoleInfo and
     * clearRoleData) already holds the instance lock.
     */
    private void saveRole(int serverId, String serverName, String roleId, String roleName, int roleLevel,
                          int vipLevel, String gameUserId) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.gameUserId = gameUserId;
    }

    public synchronized int getServerId() {
        return serverId;
    }

    public synchronized String getServerName() {
        return serverName;
    }

    public synchronized String getRoleId() {
        return roleId;
    }

    public synchronized String getRoleName() {
        return roleName;
    }

    /**
     * Each setter changes one field only, leaving the others and the saveRoleInfo flag untouched.
     */
    public synchronized void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public synchronized int getRoleLevel() {
        return roleLevel;
    }

    public synchronized void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public synchronized int getVipLevel() {
        return vipLevel;
    }

    public synchronized void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public synchronized String getGameUserId() {
        return gameUserId;
    }
}
