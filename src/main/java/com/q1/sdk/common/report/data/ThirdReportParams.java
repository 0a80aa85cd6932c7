/*
 * Collects the ext fields of one third-party report through its nested builder, then flattens them
 * into a map with toMap. The builder writes straight into a single ThirdReportParams that it
 * creates up front, and build returns that same object without copying it. toMap builds a new
 * HashMap on each call, and each key is the name of its field. Only null fields are skipped. The
 * flags and the level are boxed, so they stay null until set; the builder takes primitives, so
 * once set they are always included, even as false or 0.
 */
package com.q1.sdk.common.report.data;

import java.util.HashMap;

/**
 * Ext fields of a Q1_THIRD_* report: which ad platform saw the event and its values. Fields
 * left unset are left out of the map.
 */
public class ThirdReportParams {
    /**
     * Every field defaults to null, which toMap treats as "leave out".
     */
    private String thirdAppName;
    private String thirdAppId;
    private String thirdSdkName;
    private String thirdAppRoleName;
    private String thirdAppRoleId;
    /**
     * Boxed so that "never set" (null, omitted) can be told apart from false (sent).
     */
    private Boolean thirdAppLoginSuccess;
    private Boolean thirdAppRegisterSuccess;
    /**
     * Boxed for the same reason, so that an unset level differs from level 0.
     */
    private Integer thirdAppLevel;
    private String userUniqueId;
    private String thirdAppPayNum;
    private String thirdAppRandomPayNum;
    private String sdkOrderId;
    private String orderId;
    private String msg;

    /**
     * Example: aThirdReportParams().thirdAppName("x").thirdAppLevel(0).build().toMap() gives
     * {thirdAppName=x, thirdAppLevel=0}, with the other twelve keys absent. HashMap keeps no key
     * order.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        put(map, "thirdAppName", thirdAppName);
        put(map, "thirdAppId", thirdAppId);
        put(map, "thirdSdkName", thirdSdkName);
        put(map, "thirdAppRoleName", thirdAppRoleName);
        put(map, "thirdAppRoleId", thirdAppRoleId);
        put(map, "thirdAppLoginSuccess", thirdAppLoginSuccess);
        put(map, "thirdAppRegisterSuccess", thirdAppRegisterSuccess);
        put(map, "thirdAppLevel", thirdAppLevel);
        put(map, "userUniqueId", userUniqueId);
        put(map, "thirdAppPayNum", thirdAppPayNum);
        put(map, "thirdAppRandomPayNum", thirdAppRandomPayNum);
        put(map, "sdkOrderId", sdkOrderId);
        put(map, "orderId", orderId);
        put(map, "msg", msg);
        return map;
    }

    private static void put(HashMap<String, Object> map, String key, Object value) {
        // Only null is filtered, so an empty string set through the builder still appears as a key
        // with "" as its value.
        if (value != null) {
            map.put(key, value);
        }
    }

    public static final class ThirdReportParamsBuilder {
        /**
         * Created with the builder and handed out by build, so there is one ThirdReportParams per
         * builder.
         */
        private final ThirdReportParams params = new ThirdReportParams();

        /**
         * The private constructor makes aThirdReportParams the only way to obtain a builder.
         */
        private ThirdReportParamsBuilder() {
        }

        public static ThirdReportParamsBuilder aThirdReportParams() {
            return new ThirdReportParamsBuilder();
        }

        public ThirdReportParamsBuilder thirdAppName(String thirdAppName) {
            params.thirdAppName = thirdAppName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppId(String thirdAppId) {
            params.thirdAppId = thirdAppId;
            return this;
        }

        public ThirdReportParamsBuilder thirdSdkName(String thirdSdkName) {
            params.thirdSdkName = thirdSdkName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleName(String thirdAppRoleName) {
            params.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleId(String thirdAppRoleId) {
            params.thirdAppRoleId = thirdAppRoleId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            // Autoboxed to a non-null Boolean, so the key reaches the map even when the value is
            // false.
            params.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            params.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLevel(int thirdAppLevel) {
            // Autoboxed as well, so a level of 0 is sent rather than omitted.
            params.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public ThirdReportParamsBuilder userUniqueId(String userUniqueId) {
            params.userUniqueId = userUniqueId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppPayNum(String thirdAppPayNum) {
            params.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            params.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        public ThirdReportParamsBuilder sdkOrderId(String sdkOrderId) {
            params.sdkOrderId = sdkOrderId;
            return this;
        }

        public ThirdReportParamsBuilder orderId(String orderId) {
            params.orderId = orderId;
            return this;
        }

        public ThirdReportParamsBuilder msg(String msg) {
            params.msg = msg;
            return this;
        }

        public ThirdReportParams build() {
            // Calling build again returns the same object, and setter calls made after build
            // change the instance already returned.
            return params;
        }
    }
}
