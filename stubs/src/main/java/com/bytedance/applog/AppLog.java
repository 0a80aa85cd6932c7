/*
 * Stand-in for the Bytedance AppLog SDK (Toutiao/Ocean Engine attribution), which no registry
 * serves. Only the members ToutiaoAdManagerImpl calls; each call is recorded in `calls`
 * ("name arg, arg"), GameReportHelper's and BDConvert's too, so tests can check what the SDK was
 * given.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final AppLog INSTANCE = new AppLog();

    public static void record(String call) {
        calls.add(call);
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "standin";
    }

    public static void init(Context context, InitConfig config) {
        record("init " + config);
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3 " + event + ", " + params);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }
}
