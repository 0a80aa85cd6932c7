/*
 * Returns the SDK version and reads facts about the host app and the device through PackageManager
 * and Build. Methods without a Context parameter take the context from
 * Q1ContextWrapper.getContext(). getVersionName builds on getCurPackageInfo and turns its null
 * into an empty string.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;

/**
 * The SDK version and facts about the host app and the device.
 */
public class AppUtils {
    /**
     * Version of this SDK.
     */
    public static final String SDK_VERSION = "3.29.0.2605";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static String getPackName() {
        return Q1ContextWrapper.getContext().getPackageName();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The host app's versionName, "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getCurPackageInfo(context);
        // A missing package and a package without a versionName both give "", so callers never get
        // null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static PackageInfo getCurPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic PackageInfo. NameNotFoundException becomes null,
            // which getVersionName maps to "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label from the manifest into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isAlipayInstalled() {
        try {
            // Only whether the lookup succeeds matters, and the PackageInfo is discarded. A
            // missing package throws NameNotFoundException, which is read as not installed. On
            // newer Android versions the result also depends on the package visibility the app
            // declares.
            Q1ContextWrapper.getContext().getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
