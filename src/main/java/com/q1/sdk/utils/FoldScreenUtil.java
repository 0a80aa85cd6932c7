package com.q1.sdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen classes for the layout: a big screen (tablet, unfolded foldable) and a large window on it.
 */
public class FoldScreenUtil {
    /** 大屏的最短边，dp */
    private static final int BIG_SCREEN_DP = 600;

    /**
     * Whether the display's shorter side is at least 600dp.
     */
    public static boolean isBigScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float shortSideDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return shortSideDp >= BIG_SCREEN_DP;
    }

    /**
     * Whether the activity's window (not the display) has a shorter side of at least 600dp, i.e.
     * it is not in split screen or a small window.
     */
    public static boolean isLargeWindow(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return Math.min(configuration.screenWidthDp, configuration.screenHeightDp) >= BIG_SCREEN_DP;
    }
}
