/*
 * Wraps one menderId and answers whether a patch is installed from the version SpHelper stores.
 * That version is 0 before any install and again after MenderManager.uninstall.
 */
package com.q1.mender.core;

import com.q1.mender.patch.helper.SpHelper;

/**
 * 一个 menderId 的补丁状态
 */
public class Mender {

    private final String menderId;

    private Mender(String menderId) {
        this.menderId = menderId;
    }

    public static Mender with(String menderId) {
        return new Mender(menderId);
    }

    /**
     * 保存了补丁版本号即为已安装
     */
    public boolean isPatchInstalled() {
        return SpHelper.getPatchVersion(menderId) > 0;
    }
}
