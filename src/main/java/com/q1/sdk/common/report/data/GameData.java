/*
 * Carries one role event's server, role, level, revenue and id fields as a read-only snapshot.
 * GameData has getters only, and its fields are written by GameDataBuilder.build, used directly or
 * through event2GameData, which copies them out of an EventParams.
 */
package com.q1.sdk.common.report.data;

import com.q1.sdk.entity.EventParams;

/**
 * The game's role data that comes with a role event: server, role, levels, revenue, the game's
 * account id and the analytics login id.
 */
public class GameData {
    /**
     * Fields left unset keep Java defaults, 0 for the numbers and null for the strings, so a 0
     * here cannot be told apart from a real zero.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private int totalRevenue;
    private String gameUserId;
    private String loginId;

    /**
     * The role fields of an EventParams; null gives an empty GameData.
     */
    public static GameData event2GameData(EventParams params) {
        // A null params still yields a GameData with every field at its default, so this method
        // never returns null.
        GameDataBuilder builder = GameDataBuilder.aGameData();
        if (params != null) {
            // Values are copied as the EventParams getters return them; a null string there stays
            // null here.
            builder.serverId(params.getServerId())
                    .serverName(params.getServerName())
                    .roleId(params.getRoleId())
                    .roleName(params.getRoleName())
                    .roleLevel(params.getRoleLevel())
                    .vipLevel(params.getVipLevel())
                    .totalRevenue(params.getTotalRevenue())
                    .gameUserId(params.getGameUserId())
                    .loginId(params.getLoginId());
        }
        return builder.build();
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
     * Mutable builder whose setters return itself for chaining; build copies the current values
     * into a new GameData, so one builder can make several snapshots and later setter calls leave
     * earlier results unchanged.
     */
    public static final class GameDataBuilder {
        private int serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        private int totalRevenue;
        private String gameUserId;
        private String loginId;

        /**
         * Private, so aGameData is the way callers obtain a builder.
         */
        private GameDataBuilder() {
        }

        public static GameDataBuilder aGameData() {
            return new GameDataBuilder();
        }

        public GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        /**
         * Each call makes a new object; nothing is validated, so missing fields simply stay at
         * their defaults.
         */
        public GameData build() {
            GameData gameData = new GameData();
            gameData.serverId = serverId;
            gameData.serverName = serverName;
            gameData.roleId = roleId;
            gameData.roleName = roleName;
            gameData.roleLevel = roleLevel;
            gameData.vipLevel = vipLevel;
            gameData.totalRevenue = totalRevenue;
            gameData.gameUserId = gameUserId;
            gameData.loginId = loginId;
            return gameData;
        }
    }
}
