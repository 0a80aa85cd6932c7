/*
 * Reads and writes the installed-patch record (version and path) that MenderPatch.installPatch
 * saves, Mender checks and MenderManager clears. Every call opens the menderId's preferences from
 * the wrapper context, so that context must be set first.
 */
package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * 补丁状态，每个 menderId 一个 SharedPreferences（名为 "mender_patch_" + menderId），
 * 使用 Q1ContextWrapper 中的 Application。安装补丁时写入其版本号和文件路径，卸载时清空。
 */
public class SpHelper {

    private static final String SP_NAME_PREFIX = "mender_patch_";
    private static final String KEY_PATCH_VERSION = "patch_version";
    private static final String KEY_PATCH_PATH = "patch_path";

    public static SharedPreferences getSp(String menderId) {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME_PREFIX + menderId, Context.MODE_PRIVATE);
    }

    /**
     * 已安装补丁的版本号，没有安装补丁时为 0
     */
    public static int getPatchVersion(String menderId) {
        // Because 0 also means nothing installed, a patch version counts only above 0; MenderPatch
        // treats a version of 0 or less as no patch.
        return getSp(menderId).getInt(KEY_PATCH_VERSION, 0);
    }

    /**
     * 已安装补丁文件的路径，没有安装补丁时为 null
     */
    public static String getPatchPath(String menderId) {
        return getSp(menderId).getString(KEY_PATCH_PATH, null);
    }

    public static void savePatch(String menderId, int version, String path) {
        // Both keys are written by one editor in a single apply, so the version and path update
        // together.
        getSp(menderId).edit().putInt(KEY_PATCH_VERSION, version).putString(KEY_PATCH_PATH, path).apply();
    }
}
