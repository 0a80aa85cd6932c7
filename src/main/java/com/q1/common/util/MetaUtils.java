/*
 * Reads a boolean flag from the application's manifest meta-data through the package manager,
 * looking it up again on each call.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/**
 * 读取应用 AndroidManifest 中 application 下的 meta-data
 */
public class MetaUtils {

    /**
     * 没有该 meta-data 或读取失败时返回 false
     */
    public static boolean getBoolean(String key) {
        try {
            Context context = Q1ContextWrapper.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getBoolean returns the default false when the key is missing or not stored as
            // a boolean.
            return metaData != null && metaData.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
