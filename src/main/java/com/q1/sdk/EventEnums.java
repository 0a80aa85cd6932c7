/*
 * Maps event name strings to the reporting destinations each event is sent to. Each constant
 * stores its destinations as a bitmask. obtain finds a constant by its event string, and
 * reportTargets decodes the mask into an array of ReportTarget values.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;

import java.util.ArrayList;
import java.util.List;

public enum EventEnums {
    // 13 = BC_START | THINKING_SDK | THINKING_GAME
    updateBegin("updateBegin", 13),
    updateEnd("updateEnd", 13),
    updateError("updateError", 13),

    feedback("feedback", 13),

    // 6 = BC_USER | THINKING_SDK
    loginBegin("loginBegin", 6),

    // 14 = BC_USER | THINKING_SDK | THINKING_GAME
    userLogin("userLogin", 14),
    userLoginError("userLoginError", 14),

    selectServer("selectServer", 14),
    create("create", 14),
    selectActor("selectActor", 14),
    login("login", 14),
    loginError("loginError", 14),
    logout("logout", 14),
    roleNameUpdate("roleNameUpdate", 14),
    upgrade("upgrade", 14),
    ;

    /**
     * Each flag is one bit (1, 2, 4, 8). A constant's mask is their OR, for example 14 = 2 | 4 |
     * 8.
     */
    private static final int BC_START = 1;
    public static final int BC_USER = 1 << 1;
    public static final int THINKING_SDK = 1 << 2;
    public static final int THINKING_GAME = 1 << 3;

    private final String event;
    private final int reportTargets;

    EventEnums(String event, int reportTargets) {
        this.event = event;
        this.reportTargets = reportTargets;
    }

    /**
     * Linear scan comparing the stored event string exactly, including case. A null or empty
     * argument, or a name with no match, returns null.
     */
    public static EventEnums obtain(String eventStr) {
        if (TextUtils.isEmpty(eventStr)) {
            return null;
        }
        EventEnums[] events = EventEnums.values();
        for (EventEnums event : events) {
            if (event.event.equals(eventStr)) {
                return event;
            }
        }
        return null;
    }

    /**
     * Tests the bits in the fixed order BC_START, BC_USER, THINKING_SDK, THINKING_GAME. For
     * example, mask 13 (1 | 4 | 8) yields [BC_START, THINKING_SDK, THINKING_GAME]. Bits above 8
     * are ignored, and a mask of 0 gives an empty array.
     */
    public ReportTarget[] reportTargets() {
        List<ReportTarget> targets = new ArrayList<>();
        if ((reportTargets & BC_START) != 0) {
            targets.add(ReportTarget.BC_START);
        }
        if ((reportTargets & BC_USER) != 0) {
            targets.add(ReportTarget.BC_USER);
        }
        if ((reportTargets & THINKING_SDK) != 0) {
            targets.add(ReportTarget.THINKING_SDK);
        }
        if ((reportTargets & THINKING_GAME) != 0) {
            targets.add(ReportTarget.THINKING_GAME);
        }
        return targets.toArray(new ReportTarget[0]);
    }

}
