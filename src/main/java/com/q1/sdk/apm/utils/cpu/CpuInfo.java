package com.q1.sdk.apm.utils.cpu;

import android.os.Build;

public class CpuInfo {

    /**
     * The device's preferred ABI, e.g. "arm64-v8a" ("" when unknown).
     */
    public static String getCpuArchitecture() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null ? abis[0] : "";
    }
}
