/*
 * Undoes what MenderPatch.installPatch recorded for one menderId through SpHelper: the jar path
 * and its version.
 */
package com.q1.mender;

import com.q1.mender.patch.helper.SpHelper;

import java.io.File;

/**
 * 补丁的安装状态管理
 */
public class MenderManager {

    /**
     * 卸载 menderId 对应的补丁：删除补丁文件并清空其补丁状态，此后 isPatchInstalled 为 false、版本号为 0
     */
    public static void uninstall(String menderId) {
        String path = SpHelper.getPatchPath(menderId);
        // A null path means nothing was recorded, so only the preferences are cleared.
        if (path != null) {
            new File(path).delete();
        }
        SpHelper.getSp(menderId).edit().clear().apply();
    }
}
