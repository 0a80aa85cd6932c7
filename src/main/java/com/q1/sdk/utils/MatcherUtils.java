/*
 * Static format checks on user input, each a regex that must match the whole string. Null input
 * gives false.
 */
package com.q1.sdk.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what the player types in.
 */
public class MatcherUtils {
    /** 11 位手机号 */
    private static final Pattern NUMBER_11 = Pattern.compile("^1\\d{10}$");
    /** 短信验证码，4 至 6 位数字 */
    private static final Pattern NUMBER_4 = Pattern.compile("^\\d{4,6}$");
    /** 身份证号，15 位数字或 17 位数字加校验位 */
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");
    /** 密码，6 至 20 位字母、数字或符号，不含空格 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    /** 剪贴板中的广告ID，首尾各一个标记字符，如 "#radid:rsid#" */
    private static final Pattern RADID_RSID = Pattern.compile("^[^\\w:][\\w-]+:[\\w-]*[^\\w:]$");

    public static boolean isNumber11(String str) {
        return matches(NUMBER_11, str);
    }

    /**
     * A full six-digit CodeInputView entry passes this check.
     */
    public static boolean isNumber4(String str) {
        return matches(NUMBER_4, str);
    }

    /**
     * Only the length and character set are checked, not the last character's value, and a
     * lowercase x is accepted.
     */
    public static boolean isIDNumber(String str) {
        return matches(ID_NUMBER, str);
    }

    public static boolean matchPass(String str) {
        return matches(PASSWORD, str);
    }

    public static boolean matchRadidAndRsid(String str) {
        return matches(RADID_RSID, str);
    }

    private static boolean matches(Pattern pattern, String str) {
        // matches() requires the whole string to fit, so 12 digits fail the 11-digit phone check.
        return str != null && pattern.matcher(str).matches();
    }
}
