/*
 * Stand-in for the Baidu action SDK (conversion tracking), which no registry serves. Only the
 * members BaiduAdManagerImpl calls; each call is recorded in `calls` ("name arg, arg") so tests
 * can check what the SDK was given.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        calls.add(call);
    }

    public static void disenableMiit(boolean disable) {
        record("disenableMiit " + disable);
    }

    public static void init(Context context, long userActionSetId, String appSecret) {
        record("init " + userActionSetId + ", " + appSecret);
    }

    public static void setActivateInterval(Context context, int days) {
        record("setActivateInterval " + days);
    }

    public static void setPrintLog(boolean print) {
        record("setPrintLog " + print);
    }

    public static void enableClip(boolean enable) {
        record("enableClip " + enable);
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction " + action + ", " + params);
    }

    public static void setOaid(String oaid) {
        record("setOaid " + oaid);
    }

    public static void setPrivacyStatus(int status) {
        record("setPrivacyStatus " + status);
    }
}
