/*
 * Reads the Java heap of the running process from Runtime in two forms for block reports: a text
 * line in whole megabytes and a JSON object in bytes. The max, total and free values are read one
 * after another, so they come from slightly different moments.
 */
package com.q1.sdk.apm.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app process's memory (Java heap) for block reports.
 */
public class AppInfo {

    /**
     * "内存信息: max=..MB, total=..MB, free=..MB\r\n".
     */
    public static String memoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        return "内存信息: max=" + mb(runtime.maxMemory()) + "MB, total=" + mb(runtime.totalMemory())
                + "MB, free=" + mb(runtime.freeMemory()) + "MB\r\n";
    }

    /**
     * {"max":..,"total":..,"free":..} in bytes.
     */
    public static JSONObject memoryInfoJson() {
        Runtime runtime = Runtime.getRuntime();
        JSONObject json = new JSONObject();
        try {
            json.put("max", runtime.maxMemory());
            json.put("total", runtime.totalMemory());
            json.put("free", runtime.freeMemory());
        } catch (JSONException e) {
            // A failed put leaves the object with only the keys added before it.
            e.printStackTrace();
        }
        return json;
    }

    private static long mb(long bytes) {
        // Integer division rounds down, e.g. 268435456 bytes gives 256 and 1572863 bytes gives 1.
        return bytes / (1024 * 1024);
    }
}
