package com.q1.sdk.plugin.utils;

/**
 * Short toast of the plugin layer, shown on the main thread.
 */
public class ToastUtils {

    public static void show(String msg) {
        com.q1.common.util.ToastUtils.makeText(msg);
    }
}
