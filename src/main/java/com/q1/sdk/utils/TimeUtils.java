package com.q1.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text in the device's time zone.
 */
public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentTime() {
        return convertTime(System.currentTimeMillis(), DATE_TIME);
    }

    /**
     * Now in whole seconds, as text.
     */
    public static String getNowTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * A time in seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String conversionTime(long seconds) {
        return convertTime(seconds * 1000, DATE_TIME);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String conversionTimestamp(long millis) {
        return convertTime(millis, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String convertTime(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * null when the text does not match the format.
     */
    public static Date convertDate(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Offset of the device's time zone from UTC now, in hours, e.g. 8.0 or 5.5.
     */
    public static double timeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * Whether a "yyyy-MM-dd..." time falls on today's date.
     */
    public static boolean isToday(String time) {
        Date date = time == null ? null : convertDate(time, DATE);
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" time, e.g. "2024-05-01 10:00:00" gives
     * "2024-05-01"; other text is returned as it is.
     */
    public static String transformDate(String time) {
        Date date = time == null ? null : convertDate(time, DATE);
        return date == null ? time : convertTime(date.getTime(), DATE);
    }
}
