/*
 * Turns the application's manifest meta-data into typed settings. Each public accessor names one
 * key and reads it through getString. getString fetches the meta-data Bundle from the
 * PackageManager via getMetaData and turns whatever object is stored there into text. The int,
 * boolean and long accessors then parse that text with ParseUtils, passing 0, false or 0L as the
 * fallback. Nothing is cached, so every accessor call asks the PackageManager again, and the
 * accessors can be called in any order.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/**
 * Reads the game's settings from the meta-data of the manifest's application element. A missing
 * value reads as "", 0 or false. Nothing can be read before the SDK has the application context.
 */
public class Q1MetaUtils {
    /** 游戏ID */
    public static final String KEY_APP_ID = "Q1_APPID";
    /** 后台接口的基础地址 */
    public static final String KEY_HOST_PRO_URL = "Q1_HOST_PRO_URL";
    /**
     * Each KEY_ value must match the android:name of a meta-data entry exactly. If a key here and
     * the manifest entry disagree, the accessor quietly reads the empty default instead of
     * failing.
     */
    public static final String KEY_CHANNEL_TYPE = "Q1_CHANNEL_TYPE";
    public static final String KEY_BANSHU = "Q1_BANSHU";
    public static final String KEY_COUPON_KEY = "Q1_COUPON_KEY";
    public static final String KEY_UPLOAD_IMAGE_KEY = "Q1_UPLOAD_IMAGE_KEY";
    public static final String KEY_ACCOUNT_TYPE = "Q1_ACCOUNT_TYPE";
    public static final String KEY_DNS_TYPE = "Q1_DNS_TYPE";
    public static final String KEY_DELAY_AD = "Q1_DELAY_AD";
    public static final String KEY_OPEN_PASTE = "Q1_OPEN_PASTE";
    public static final String KEY_OPEN_REGISTER_REPORT = "Q1_OPEN_REGISTER_REPORT";
    public static final String KEY_VISITOR_UPGRADE = "Q1_VISITOR_UPGRADE";
    public static final String KEY_UNITY_ACTIVITY = "Q1_UNITY_ACTIVITY";
    public static final String KEY_RADID = "Q1_RADID";
    public static final String KEY_RSID = "Q1_RSID";
    public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID";
    public static final String KEY_THINKING_IDENTIFY = "Q1_THINKING_IDENTIFY";
    /** 数数接收端地址 */
    public static final String KEY_THINKING_URL = "Q1_THINKING_URL";
    /** SDK 自身数数项目的 app id */
    public static final String KEY_THINKING_SDK_APPID = "Q1_THINKING_SDK_APPID";
    /**
     * WXEntryActivity reads this through getWxAppId. When it is missing, every WeChat answer is
     * dropped and that activity closes at once.
     */
    public static final String KEY_WX_APPID = "Q1_WX_APPID";
    public static final String KEY_WX_SECRET = "Q1_WX_SECRET";
    public static final String KEY_QQ_APPID = "Q1_QQ_APPID";
    public static final String KEY_TAP_CLIENT_ID = "Q1_TAP_CLIENT_ID";
    public static final String KEY_TAP_CLIENT_TOKEN = "Q1_TAP_CLIENT_TOKEN";
    public static final String KEY_MINIGAME_APPID = "Q1_MINIGAME_APPID";
    public static final String KEY_MINIGAME_CLIENT_KEY = "Q1_MINIGAME_CLIENT_KEY";
    /**
     * The Baidu set id is read back as a long by getBaiduUserActionSetId, while the Tencent set id
     * below stays text.
     */
    public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";
    public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";
    public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";
    public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";
    public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";
    public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";
    public static final String KEY_UC_APPID = "Q1_UC_APPID";
    public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";
    public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";

    public static String appId() {
        return getString(KEY_APP_ID);
    }

    public static String hostProUrl() {
        return getString(KEY_HOST_PRO_URL);
    }

    public static String getQ1ChannelType() {
        return getString(KEY_CHANNEL_TYPE);
    }

    /**
     * 版署版本
     */
    public static boolean isBanShu() {
        // A manifest value written as true is stored as a Boolean, arrives here as the text "true"
        // and is then parsed. A missing key gives "", which falls back to false.
        return getBoolean(KEY_BANSHU);
    }

    public static String couponKey() {
        return getString(KEY_COUPON_KEY);
    }

    public static String uploadImageKey() {
        return getString(KEY_UPLOAD_IMAGE_KEY);
    }

    public static String getAccountType() {
        return getString(KEY_ACCOUNT_TYPE);
    }

    public static String getDNSType() {
        return getString(KEY_DNS_TYPE);
    }

    public static int getDelayAdStatus() {
        // A manifest integer such as 1 is stored as an Integer, becomes "1" in getString and is
        // parsed back to 1. Text that ParseUtils cannot parse gets the 0 passed as fallback.
        return getInt(KEY_DELAY_AD);
    }

    public static boolean isOpenPaste() {
        return getBoolean(KEY_OPEN_PASTE);
    }

    public static boolean isOpenRegisterReport() {
        return getBoolean(KEY_OPEN_REGISTER_REPORT);
    }

    public static boolean isVisitorUpgrade() {
        return getBoolean(KEY_VISITOR_UPGRADE);
    }

    /**
     * Canonical class name of the game's main activity.
     */
    public static String getUnityActivity() {
        return getString(KEY_UNITY_ACTIVITY);
    }

    public static String radid() {
        return getString(KEY_RADID);
    }

    public static String rsid() {
        return getString(KEY_RSID);
    }

    public static String thinkingAppId() {
        return getString(KEY_THINKING_APPID);
    }

    public static int getThinkingIdentify() {
        // Read as an int the same way as getDelayAdStatus, with 0 when the key is absent.
        return getInt(KEY_THINKING_IDENTIFY);
    }

    public static String thinkingUrl() {
        return getString(KEY_THINKING_URL);
    }

    public static String thinkingSdkAppId() {
        return getString(KEY_THINKING_SDK_APPID);
    }

    public static String getWxAppId() {
        return getString(KEY_WX_APPID);
    }

    public static String getWxSecret() {
        return getString(KEY_WX_SECRET);
    }

    public static String getQqAppId() {
        return getString(KEY_QQ_APPID);
    }

    public static String getTapClientId() {
        return getString(KEY_TAP_CLIENT_ID);
    }

    public static String getTapClientToken() {
        return getString(KEY_TAP_CLIENT_TOKEN);
    }

    public static String getMinigameAppId() {
        return getString(KEY_MINIGAME_APPID);
    }

    public static String getMinigameClientKey() {
        return getString(KEY_MINIGAME_CLIENT_KEY);
    }

    public static long getBaiduUserActionSetId() {
        // Parsed into a long with 0L as the fallback, so an empty or non-numeric entry yields 0.
        return ParseUtils.stringToLong(getString(KEY_BAIDU_SET_ID), 0L);
    }

    public static String getBaiduAppSecret() {
        return getString(KEY_BAIDU_APP_SECRET);
    }

    public static String getTencentUserActionSetId() {
        // Returned as text, unlike the Baidu set id, so callers get the exact manifest text with
        // no parsing.
        return getString(KEY_TENCENT_SET_ID);
    }

    public static String getTencentAppSecret() {
        return getString(KEY_TENCENT_APP_SECRET);
    }

    public static String getKuaishouAppId() {
        return getString(KEY_KUAISHOU_APPID);
    }

    public static String getKuaishouAppName() {
        return getString(KEY_KUAISHOU_APPNAME);
    }

    public static String getUcAppId() {
        return getString(KEY_UC_APPID);
    }

    public static String getUcAppName() {
        return getString(KEY_UC_APPNAME);
    }

    public static String toutiaoAppId() {
        return getString(KEY_TOUTIAO_APPID);
    }

    /**
     * Numbers and booleans in the manifest come back as their text, e.g. 1001 as "1001".
     */
    private static String getString(String key) {
        Bundle metaData = getMetaData();
        // The Bundle is null when there is no context yet, when the package lookup fails, or when
        // the application element has no meta-data at all.
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf accepts every type a meta-data Bundle can hold. For example, a float 1.5
        // becomes "1.5" and a Boolean becomes "true" or "false".
        return value == null ? "" : String.valueOf(value);
    }

    private static int getInt(String key) {
        // All typed reads go through getString first, so a value stored as text or as a number
        // parses the same way.
        return ParseUtils.stringToInt(getString(key), 0);
    }

    private static boolean getBoolean(String key) {
        return ParseUtils.stringToBool(getString(key), false);
    }

    /**
     * Read on each call, so a changed manifest value is seen at once.
     */
    private static Bundle getMetaData() {
        Context context = Q1ContextWrapper.getContext();
        // Before the context is set, every accessor sees a null Bundle and returns its default.
        if (context == null) {
            return null;
        }
        try {
            // The GET_META_DATA flag is required; without it the returned ApplicationInfo carries
            // no metaData Bundle.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
