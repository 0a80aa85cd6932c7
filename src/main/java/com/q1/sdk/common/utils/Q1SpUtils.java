/*
 * Reads the old preference file through helpers that turn an absent key into null, so a caller can
 * tell a value never stored from a stored 0 or false. The flag getters use a false default
 * instead. Only the ad init state is written, through apply.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;

/**
 * The SDK's earlier preference store. The repositories copy its values into their own keys once
 * (doMigrate); a value never stored reads as null (or false), so nothing is copied for it. The
 * ad init states are still kept here.
 */
public class Q1SpUtils {
    private static final String SP_NAME = "q1_sdk_sp";

    private static SharedPreferences sp() {
        // The file is looked up again on each call. The platform caches SharedPreferences per
        // name, so every call returns the same object.
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return sp().getString(key, null);
    }

    private static Integer getInt(String key) {
        // contains is checked first because getInt cannot signal absence: a missing key would read
        // as the default 0. A stored 0 gives 0, and a key never stored gives null.
        return sp().contains(key) ? Integer.valueOf(sp().getInt(key, 0)) : null;
    }

    private static Boolean getBool(String key) {
        // The same absent-to-null rule for booleans: a stored false gives false, and a key never
        // stored gives null.
        return sp().contains(key) ? Boolean.valueOf(sp().getBoolean(key, false)) : null;
    }

    public static String getDomain() {
        return getString("domain");
    }

    public static Integer getHostType() {
        return getInt("host_type");
    }

    public static Boolean needMender() {
        return getBool("need_mender");
    }

    public static String getAccessToken() {
        return getString("access_token");
    }

    public static String getRefreshToken() {
        return getString("refresh_token");
    }

    public static String getSavePhone() {
        return getString("save_phone");
    }

    public static Integer getLoginType() {
        return getInt("login_type");
    }

    /**
     * The key is per user: userId "42" reads bind_phone_number_42, and a null userId reads
     * bind_phone_number_null.
     */
    public static Integer getBindPhoneNumber(String userId) {
        return getInt("bind_phone_number_" + userId);
    }

    public static Boolean getFirstLogin() {
        return getBool("first_login");
    }

    public static String getAppVersion() {
        return getString("app_version");
    }

    /**
     * These flags read false when absent, so an absent flag and a stored false look the same.
     */
    public static boolean hasAgreePrivacyPolicy() {
        return sp().getBoolean("agree_privacy_policy", false);
    }

    public static boolean hasPolicy() {
        return sp().getBoolean("has_policy", false);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return sp().getBoolean("channel_privacy_policy", false);
    }

    public static boolean isReporterOnStart() {
        return sp().getBoolean("reporter_on_start", false);
    }

    public static boolean hasAuthTipStatus(String userId) {
        return sp().getBoolean("auth_tip_status_" + userId, false);
    }

    /**
     * Whether this ad init state was already stored (and so reported) under the key.
     */
    public static boolean isNeedReporterADInitState(String key, String state) {
        // True only for a non-empty state equal to the stored one. An empty or null state gives
        // false, and so does a key never saved.
        return !TextUtils.isEmpty(state) && TextUtils.equals(getString(key), state);
    }

    public static void saveReporterAdInitState(String key, String state) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this already sees the new state.
        sp().edit().putString(key, state).apply();
    }
}
