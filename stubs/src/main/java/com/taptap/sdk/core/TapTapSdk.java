/*
 * Stand-in for the TapTap SDK's start (the SDK is not served by any registry), the members the
 * TapTap plugin (Q1TapTapThirdSDK) calls: init with the game's client id and token (started only
 * when both are given) and the language of the TapTap pages. The feature stand-ins
 * (TapTapAchievement, TapTapMoment, TapTapReview, TapTapUpdate, TapTapLink) refuse until it is
 * started. Every call is recorded in `calls`.
 */
package com.taptap.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapSdk {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static volatile TapTapSdkOptions sOptions;
    private static volatile TapTapLanguage sLanguage = TapTapLanguage.AUTO;

    public static void init(Context context, TapTapSdkOptions options) {
        calls.add("init " + (options == null ? null : options.getClientId()));
        if (options != null && !TextUtils.isEmpty(options.getClientId())
                && !TextUtils.isEmpty(options.getClientToken())) {
            sOptions = options;
        }
    }

    public static boolean isInitialized() {
        return sOptions != null;
    }

    public static void updateLanguage(TapTapLanguage language) {
        calls.add("updateLanguage " + language);
        sLanguage = language == null ? TapTapLanguage.AUTO : language;
    }

    public static TapTapLanguage getLanguage() {
        return sLanguage;
    }

    /** Back to not started, the default language, no calls (between tests). */
    public static void reset() {
        sOptions = null;
        sLanguage = TapTapLanguage.AUTO;
        calls.clear();
    }
}
