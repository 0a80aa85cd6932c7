/*
 * Keeps an offset between server time and the device clock, so getDate returns server-aligned
 * time; before any sync the offset is 0 and getDate is plain local time.
 */
package com.q1.common.reporter;

import java.util.Date;

/**
 * 校准时间：记录服务器时间与本地时间的差值
 */
public class TimeSync {
    private static volatile TimeSync sInstance;

    private volatile long offsetMillis;

    private TimeSync() {
    }

    public static TimeSync getInstance() {
        if (sInstance == null) {
            synchronized (TimeSync.class) {
                if (sInstance == null) {
                    sInstance = new TimeSync();
                }
            }
        }
        return sInstance;
    }

    /**
     * 用服务器当前时间（毫秒）校准
     */
    public void sync(long serverTimeMillis) {
        // For example, a server 1000 ms ahead of the device gives an offset of 1000.
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    public Date getDate() {
        return new Date(System.currentTimeMillis() + offsetMillis);
    }
}
