package com.q1.sdk.user.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * 第一个日期是否在第二个日期之后
     *
     * @param date1 格式为 yyyy-MM-dd HH:mm:ss 的日期
     * @param date2 格式为 yyyy-MM-dd HH:mm:ss 的日期
     * @return 解析失败时返回false
     */
    public static boolean isDate1AfterDate2(String date1, String date2) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe to
        // share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Equal dates give false. Null or malformed input also ends in false.
            return simpleDateFormat.parse(date1).after(simpleDateFormat.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return false;
    }


}
