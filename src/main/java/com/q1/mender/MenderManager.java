package com.q1.mender;

import com.q1.mender.patch.helper.SpHelper;

/**
 * 补丁的安装状态管理
 */
public class MenderManager {

    /**
     * 卸载 menderId 对应的补丁：清空其补丁状态，此后 isPatchInstalled 为 false、版本号为 0
     */
    public static void uninstall(String menderId) {
        SpHelper.getSp(menderId).edit().clear().apply();
    }
}
