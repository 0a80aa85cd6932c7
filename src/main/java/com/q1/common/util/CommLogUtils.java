/*
 * Forwards messages to android.util.Log under one fixed tag and prefixes each with the Q1Tag in
 * brackets, so modules share a logcat tag but stay distinguishable.
 */
package com.q1.common.util;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 公共库日志，输出到 logcat，tag 为 "Q1SDK"，消息前带模块名
 */
public class CommLogUtils {

    private static final String TAG = "Q1SDK";

    public static void d(Q1Tag tag, String msg) {
        Log.d(TAG, format(tag, msg));
    }

    public static void i(Q1Tag tag, String msg) {
        Log.i(TAG, format(tag, msg));
    }

    public static void w(Q1Tag tag, String msg) {
        Log.w(TAG, format(tag, msg));
    }

    public static void e(Q1Tag tag, String msg) {
        Log.e(TAG, format(tag, msg));
    }

    /**
     * 上传/下载的响应
     */
    public static void logHttpResp(Object response) {
        d(Q1Tag.Q1_HTTP, "response: " + response);
    }

    private static String format(Q1Tag tag, String msg) {
        // The tag is joined by string concatenation, so its toString text appears between the
        // brackets.
        return "[" + tag + "] " + msg;
    }
}
