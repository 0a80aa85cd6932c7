package com.q1.sdk.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 (no line breaks) of UTF-8 text.
 */
public class Base64Util {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * The decoded text; "" for null, the input itself when it is not Base64.
     */
    public static String decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }
}
