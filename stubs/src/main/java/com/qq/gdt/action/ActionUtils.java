/*
 * Stand-in for the Tencent GDT action SDK's event helpers (see GDTAction); calls are recorded in
 * GDTAction.calls.
 */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onLogin(String method, boolean isSuccess) {
        GDTAction.record("onLogin " + method + ", " + isSuccess);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.record("onCreateRole " + roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.record("onUpdateLevel " + level);
    }
}
