/*
 * Caches the app's manifest meta-data Bundle once init has run and serves typed lookups from it.
 */
package com.q1.sdk.unity.plugin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MeatUtils {

    private static Bundle read;

    /**
     * The caller's default applies only before init or when the app declares no meta-data; after
     * init a missing key gives Bundle's own fallback (0, null or false).
     */
    public static int getData(String str, int obj) {
        return !isInit() ? obj : read.getInt(str);
    }

    public static String getData(String str, String obj) {
        return !isInit() ? obj : read.getString(str);
    }

    public static boolean getData(String str, boolean obj) {
        return !isInit() ? obj : read.getBoolean(str);
    }

    public static void init(Context ctx) {
        read = read(ctx);
    }

    private static boolean isInit() {
        return read != null;
    }

    private static Bundle read(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If reading fails, an empty non-null Bundle is kept, so later reads return Bundle
        // fallbacks rather than defaults.
        return new Bundle();
    }
}
