package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * 补丁状态，每个 menderId 一个 SharedPreferences（名为 "mender_patch_" + menderId），
 * 使用 Q1ContextWrapper 中的 Application。安装补丁时写入其版本号，卸载时清空。
 */
public class SpHelper {

    private static final String SP_NAME_PREFIX = "mender_patch_";
    private static final String KEY_PATCH_VERSION = "patch_version";

    public static SharedPreferences getSp(String menderId) {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME_PREFIX + menderId, Context.MODE_PRIVATE);
    }

    /**
     * 已安装补丁的版本号，没有安装补丁时为 0
     */
    public static int getPatchVersion(String menderId) {
        return getSp(menderId).getInt(KEY_PATCH_VERSION, 0);
    }
}
