package com.q1.sdk.apm.utils;

/**
 * The current time corrected by the server time the SDK calibrated (ReportManager.calibrateTime).
 */
public class TimeSync {

    public static long currentTimeMillis() {
        return com.q1.common.reporter.TimeSync.getInstance().getDate().getTime();
    }
}
