/*
 * Adjusts an activity's system bars: it hides them in sticky immersive mode through the decor
 * view, or colors the status bar from a color resource.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * Hides the status and navigation bars; they come back over the content on a swipe.
     */
    @SuppressWarnings("deprecation")
    public static void fullScreenImmersive(View decorView) {
        // The LAYOUT_ flags lay the content out as if the bars were hidden, so the content does
        // not shift when the bars hide or show.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds,
        // so that flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ContextCompat.getColor resolves the resource id to an ARGB int. A value that is not a
        // valid color resource id throws Resources.NotFoundException.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
