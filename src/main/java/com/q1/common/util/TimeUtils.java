/*
 * Formats times as text in a fixed UTC+8 pattern, either device time or the TimeSync-calibrated
 * time, and adds a seconds timestamp, a whole-hour zone offset and a two-second throttle check.
 */
package com.q1.common.util;

import com.q1.common.reporter.TimeSync;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * One SimpleDateFormat per thread, as that class is not thread-safe; the zone is pinned to
     * GMT+08:00, so output ignores the device zone.
     */
    private static final ThreadLocal<DateFormat> sFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format;
        }
    };


    private static DateFormat getDateFormat() {
        return sFormat.get();
    }


    public static String format(Date aDate) {
        return getDateFormat().format(aDate);
    }

    public static String format(long millis) {
        return getDateFormat().format(new Date(millis));
    }

    /**
     * 获取当前未校准时间
     */
    public static String currentTime() {
        return getDateFormat().format(new Date());
    }


    public static String getNowTimeStamp() {
        // Whole seconds since the epoch, truncated, e.g. 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * 获取当前校准时间
     */
    public static String currentSerTime() {
        return getDateFormat().format(TimeSync.getInstance().getDate());
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        return getDateFormat().format(new Date());
    }

    /**
     * 获取本地时区相对UTC的整小时偏移，如 "+8"
     */
    public static String timezone() {
        String tz;
        // The raw offset excludes daylight saving; integer division truncates, so 28800000 ms
        // gives "+8", -18000000 gives "-5", zero gives "0" and a 5:30 zone gives "+5".
        int ms = Calendar.getInstance().getTimeZone().getRawOffset();
        long h = ms / 1000 / 3600;
        if (h > 0) {
            tz = "" + "+" + h;
        } else {
            tz = "" + h;
        }
        return tz;
    }


    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static long lastApplicationInfo = 0;

    public static boolean isLastApplicationInfo() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true and records the time only when at least 2000 ms passed since the last true
        // result; the first call passes because the stored time starts at 0.
        if ((curClickTime - lastApplicationInfo) >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curClickTime;
            flag = true;
        }
        return flag;
    }

}
