/*
 * Enumerates report targets, each with a distinct single-bit value and the platform it belongs to;
 * ReportCall and ReportChain group targets by platform.
 */
package com.q1.common.reporter;

/**
 * 上报目标，每个目标是一个位标志，并归属一个上报平台
 */
public enum ReportTarget {
    /**
     * Values are powers of two, so several targets can be combined into one int with bitwise or.
     */
    BC_START(1, Platform.BC),
    BC_USER(1 << 1, Platform.BC),
    THINKING_SDK(1 << 2, Platform.THINKING),
    THINKING_GAME(1 << 3, Platform.THINKING);

    private final int value;
    private final Platform platform;

    ReportTarget(int value, Platform platform) {
        this.value = value;
        this.platform = platform;
    }

    public int getValue() {
        return value;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * 上报平台：冰川、数数
     */
    public enum Platform {
        BC,
        THINKING
    }
}
