/*
 * Stand-in for the Tencent GDT action SDK (ad conversion tracking), which no registry serves.
 * Only the members TencentAdManagerImpl calls; each call is recorded in `calls`
 * ("name arg, arg"), ActionUtils' calls too, so tests can check what the SDK was given.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String call) {
        calls.add(call);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        record("init " + userActionSetId + ", " + appSecretKey);
    }

    public static void start() {
        record("start");
    }

    public static void setPrivateController(PrivateController controller) {
        record("setPrivateController canUsePhoneState=" + controller.isCanUsePhoneState());
    }

    public static void logAction(String actionType) {
        record("logAction " + actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        record("logAction " + actionType + ", " + actionParam);
    }

    public static void setUserUniqueId(String userUniqueId) {
        record("setUserUniqueId " + userUniqueId);
    }
}
