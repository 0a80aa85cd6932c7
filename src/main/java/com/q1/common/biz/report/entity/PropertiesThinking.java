/*
 * Plain holders whose public field names become analytics property names. AppStaticProperties
 * carries values fixed after initialisation, and DynamicProperties carries values gathered again
 * for each report. The two dynamic groups name role data differently: snake_case with numeric ids
 * for game reports, and camelCase with string ids for SDK reports.
 */
package com.q1.common.biz.report.entity;

/**
 * 数数上报的公共属性，字段名即上报的属性名
 */
public class PropertiesThinking {

    /**
     * 应用静态属性，初始化后不再变化
     */
    public static class AppStaticProperties {
        public String appid;
        public String pid;
        public int area_id;
        public String old_uuid;
        public String sdk_version;
        public String packageName;
        public String sdkVer;
        public String checkid;
    }

    /**
     * 动态属性，每次上报时重新获取
     */
    public static class DynamicProperties {
        public String uuid;
        public String localTime;
        public String userid;
        public String radid;
        public String rsid;
        public String drmid;
        public boolean calibrateTime;

        // THINKING_GAME
        public long game_user_id;
        /**
         * A number here, unlike the string roleId in the SDK group.
         */
        public long role_id;
        public String role_name;
        public int role_level;
        public int server_id;
        public int role_vip_level;

        // THINKING_SDK
        public String roleId;
        public String roleName;
        public int roleLevel;
        public int serverid;
        public String patch_version;
        public String patchInstalled;
        public String lastGyroAttitude;
        public String lastAccAttitude;
        public String nowAccAttitude;
        public String nowGyroAttitude;
    }
}
