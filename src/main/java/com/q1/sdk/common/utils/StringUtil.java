package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: null-safe comparison, masking, query strings, id-card age, dates.
 */
public class StringUtil {
    /**
     * An account typed as "q1debug" followed by digits is a self-check code, not a login.
     */
    private static final Pattern DEBUG_CODE = Pattern.compile("^q1debug\\d+$");
    /**
     * The part of a tip that is highlighted: a number, account or masked phone.
     */
    private static final Pattern HIGHLIGHT = Pattern.compile("[A-Za-z0-9*@._+-]+");

    /**
     * Equal texts, null equal to null.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * An 11-digit phone with the middle four digits hidden: "13812345678" gives "138****5678".
     * Anything else is returned unchanged.
     */
    public static String getStarMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * What follows the first c in s ("web:https://a" gives "https://a"); "" when c is absent.
     */
    public static String substring(char c, String s) {
        if (s == null) {
            return "";
        }
        int index = s.indexOf(c);
        return index < 0 ? "" : s.substring(index + 1);
    }

    /**
     * The url with the game's ids added as query params (appid, pid, uuid).
     */
    public static String splitParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        params.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        params.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        return url + (url.contains("?") ? "&" : "?") + convertMap2String(params);
    }

    /**
     * "k1=v1&k2=v2" with the values URL-encoded; a null value gives "k=".
     */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The click-tracking url with the ad params added (radid, adid, visit; empty ones left out).
     */
    public static String getAdUrl(String clickTrackUrl, AdClickParams params) {
        if (TextUtils.isEmpty(clickTrackUrl) || params == null) {
            return clickTrackUrl;
        }
        Map<String, Object> query = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(params.getRadid())) {
            query.put("radid", params.getRadid());
        }
        if (!TextUtils.isEmpty(params.getAdid())) {
            query.put("adid", params.getAdid());
        }
        if (!TextUtils.isEmpty(params.getVisit())) {
            query.put("visit", params.getVisit());
        }
        if (query.isEmpty()) {
            return clickTrackUrl;
        }
        return clickTrackUrl + (clickTrackUrl.contains("?") ? "&" : "?") + convertMap2String(query);
    }

    /**
     * The tip with its numbers, accounts and masked phones in the highlight colour.
     */
    public static CharSequence setTextColor(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(context, com.q1.sdk.core.R.color.color_ver);
        Matcher matcher = HIGHLIGHT.matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in ms.
     */
    public static String timeStampDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Age today, in whole years, of the holder of an 18-digit (birth date at 6..14) or 15-digit
     * (yyMMdd at 6..12, 19xx) id card number; 0 when the number does not hold a date.
     */
    public static int getAgeByIdCard(String idCard) {
        if (idCard == null) {
            return 0;
        }
        String birth;
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return 0;
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(4, 6));
            day = Integer.parseInt(birth.substring(6, 8));
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean checkUserNameIsDebug(String account) {
        return account != null && DEBUG_CODE.matcher(account).matches();
    }
}
