package com.q1.common.logsys;

import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;

import java.util.Map;

/**
 * 日志与事件上报入口
 */
public class Q1Logger {
    private static final String TAG = "Q1SDK";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Q1Tag tag) {
        Log.d(TAG, "[" + tag + "] " + msg);
    }

    public static void e(String msg, Q1Tag tag) {
        Log.e(TAG, "[" + tag + "] " + msg);
    }

    public static LogRequest.ReportBuilder builder(ReportFrom from, Q1Tag tag) {
        return new LogRequest.ReportBuilder(from, tag);
    }

    /**
     * SDK 自身的事件，map 作为参数上报到数数 SDK 项目
     */
    public static void report(String action, Map<String, ?> map, Q1Tag tag) {
        builder(ReportFrom.FROM_SDK, tag)
                .action(action)
                .params(map)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}
