/*
 * Runs two one-time checks and reports each through Q1Logger, after writing the same values to
 * logcat. checkRoot counts the device as rooted when any listed su binary exists, and takes the
 * emulator flag from DeviceRepository. checkAppValid tries to load one class per SDK module and
 * reports the ones that fail. Both methods are static synchronized and share the class lock, so a
 * check started on two threads runs once.
 */
package com.q1.sdk.common.utils.emulator;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Device and package checks run when the game comes to the front. Each reports once per process:
 * emulator / root, and whether the SDK's modules are all packed into the app.
 */
public class AppCheckHelper {
    /**
     * Any one existing file is enough: the loop stops at the first hit, so the order only changes
     * how many paths are probed.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"
    };
    /**
     * A class of each module the SDK is built from: account, pay, ad attribution.
     */
    private static final String[] MODULE_CLASSES = {
            "com.q1.sdk.user.Q1User", "com.q1.sdk.pay.Q1Pay", "com.q1.sdk.Advertiser"
    };

    /**
     * Read and written only inside the synchronized methods, so the class lock guards them; they
     * live as long as the process.
     */
    private static boolean rootChecked;
    private static boolean appChecked;

    public static synchronized void checkRoot() {
        if (rootChecked) {
            return;
        }
        // Set before the work, so a check that throws part way is not retried.
        rootChecked = true;
        boolean root = false;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                root = true;
                break;
            }
        }
        boolean emulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "checkRoot root = " + root + ", emulator = " + emulator);
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_root", root);
        params.put("is_emulator", emulator);
        Q1Logger.report("check_root", params, Q1Tag.Q1_UTILS);
    }

    public static synchronized void checkAppValid() {
        if (appChecked) {
            return;
        }
        appChecked = true;
        StringBuilder missing = new StringBuilder();
        for (String name : MODULE_CLASSES) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                // Names are comma-joined with no space: if pay and ad classes are absent, missing
                // is "com.q1.sdk.pay.Q1Pay,com.q1.sdk.Advertiser".
                missing.append(missing.length() == 0 ? "" : ",").append(name);
            }
        }
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "checkAppValid missing = [" + missing + "]");
        HashMap<String, Object> params = new HashMap<>();
        // true only when every class loaded; "missing" is then the empty string.
        params.put("valid", missing.length() == 0);
        params.put("missing", missing.toString());
        Q1Logger.report("check_app_valid", params, Q1Tag.Q1_UTILS);
    }
}
