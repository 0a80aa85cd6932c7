/*
 * Stand-in for the TapTap achievement SDK (the SDK is not served by any registry), the members the
 * TapTap plugin (Q1TapTapThirdSDK) calls. The game's achievements are those a test defines
 * (define). unlock and increment answer the registered callback: an unknown id, a step count below
 * 1 or a call before TapTapSdk.init fail; an increment reaching the total steps unlocks.
 * showAchievements opens the achievement page (isPageShown). Every call is recorded in `calls`.
 */
package com.taptap.sdk.achievement;

import com.taptap.sdk.core.TapTapSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapAchievement {
    public static final int CODE_UNLOCKED = 0;
    public static final int CODE_STEPS_UPDATED = 1;
    public static final int ERROR_NOT_INITIALIZED = 80001;
    public static final int ERROR_NOT_FOUND = 80002;
    public static final int ERROR_INVALID_STEPS = 80003;

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final Map<String, Achievement> ACHIEVEMENTS = new ConcurrentHashMap<>();
    private static volatile TapTapAchievementCallback sCallback;
    private static volatile boolean sToastEnable = true;
    private static volatile boolean sPageShown;

    private static final class Achievement {
        final String name;
        final TapTapAchievementType type;
        final int totalSteps;
        int steps;

        Achievement(String name, TapTapAchievementType type, int totalSteps) {
            this.name = name;
            this.type = type;
            this.totalSteps = totalSteps;
        }
    }

    /** A test defines one of the game's achievements (totalSteps 1: a plain one). */
    public static void define(String id, String name, TapTapAchievementType type, int totalSteps) {
        ACHIEVEMENTS.put(id, new Achievement(name, type, Math.max(1, totalSteps)));
    }

    public static void registerCallback(TapTapAchievementCallback callback) {
        calls.add("registerCallback");
        sCallback = callback;
    }

    public static void setToastEnable(boolean enable) {
        calls.add("setToastEnable " + enable);
        sToastEnable = enable;
    }

    public static boolean isToastEnable() {
        return sToastEnable;
    }

    public static void unlock(String id) {
        calls.add("unlock " + id);
        Achievement achievement = find(id);
        if (achievement != null) {
            step(id, achievement, achievement.totalSteps);
        }
    }

    public static void increment(String id, int steps) {
        calls.add("increment " + id + ", " + steps);
        Achievement achievement = find(id);
        if (achievement == null) {
            return;
        }
        if (steps < 1) {
            fail(id, ERROR_INVALID_STEPS, "steps must be at least 1");
            return;
        }
        step(id, achievement, steps);
    }

    public static void showAchievements() {
        calls.add("showAchievements");
        sPageShown = TapTapSdk.isInitialized();
    }

    public static boolean isPageShown() {
        return sPageShown;
    }

    /** No achievements, no callback, toast on, page closed, no calls (between tests). */
    public static void reset() {
        ACHIEVEMENTS.clear();
        sCallback = null;
        sToastEnable = true;
        sPageShown = false;
        calls.clear();
    }

    private static Achievement find(String id) {
        if (!TapTapSdk.isInitialized()) {
            fail(id, ERROR_NOT_INITIALIZED, "TapTap SDK not initialized");
            return null;
        }
        Achievement achievement = id == null ? null : ACHIEVEMENTS.get(id);
        if (achievement == null) {
            fail(id, ERROR_NOT_FOUND, "achievement not found: " + id);
        }
        return achievement;
    }

    private static void step(String id, Achievement achievement, int steps) {
        int current;
        synchronized (achievement) {
            achievement.steps = Math.min(achievement.totalSteps, achievement.steps + steps);
            current = achievement.steps;
        }
        TapTapAchievementCallback callback = sCallback;
        if (callback != null) {
            callback.onAchievementSuccess(current >= achievement.totalSteps ? CODE_UNLOCKED : CODE_STEPS_UPDATED,
                    new TapTapAchievementResult(id, achievement.name, achievement.type, current));
        }
    }

    private static void fail(String id, int code, String message) {
        TapTapAchievementCallback callback = sCallback;
        if (callback != null) {
            callback.onAchievementFailure(id, code, message);
        }
    }
}
