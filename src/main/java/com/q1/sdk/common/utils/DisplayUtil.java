/*
 * Answers screen questions from a Context's resources (pixel width, landscape orientation). For an
 * activity, it also tells whether the window is full screen on a display with a cutout.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A full-screen window on a display with a cutout (notch).
     */
    public static boolean isFullScreenWithNotch(Activity activity) {
        // DisplayCutout and getDisplayCutout exist only from API 28, so older versions report no
        // notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        boolean fullScreen = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached to a window. Called before
        // that, the cutout stays null and the method returns false.
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return fullScreen && cutout != null;
    }
}
