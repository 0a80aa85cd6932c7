package com.q1.sdk.common.utils;

/**
 * Text to number with a fallback for text that is not a number.
 */
public class ParseUtils {

    public static int stringToInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
