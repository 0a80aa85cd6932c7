package com.q1.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Q1Utils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * The game's pid from init, as text; "" before init.
     */
    public static String getPid() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    /**
     * true when the game's ids (app id, pid) are not known yet.
     */
    public static boolean checkIdIsNull() {
        return TextUtils.isEmpty(getAppId())
                || TextUtils.isEmpty(getPid());
    }

    /**
     * Up to two decimals, without trailing zeros: 5.0 gives "5", 24.5 gives "24.5".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * 0 when the package info cannot be read.
     */
    public static long getPackageFirstInstallTime() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A time in milliseconds, given as text, in the format; "" when the text is not a number.
     */
    public static String getStrTime(String millis, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /**
     * 0 when the text is not a number.
     */
    public static long stringTransitionLong(String str) {
        return ParseUtils.stringToLong(str, 0L);
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean supportWechat(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
