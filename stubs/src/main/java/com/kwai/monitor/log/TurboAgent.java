/*
 * Stand-in for the Kuaishou Turbo monitor SDK (ad conversion tracking), which no registry
 * serves. Only the members KuaishouAdManagerImpl calls; each call is recorded in `calls`
 * ("name arg, arg") so tests can check what the SDK was given.
 */
package com.kwai.monitor.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        calls.add(call);
    }

    public static void init(TurboConfig config) {
        record("init " + config);
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onGameCreateRole(String roleName) {
        record("onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        record("onGameUpgradeRole " + level);
    }

    public static void onPay(double money) {
        record("onPay " + money);
    }

    public static void onPageResume() {
        record("onPageResume");
    }

    public static void onPagePause() {
        record("onPagePause");
    }
}
