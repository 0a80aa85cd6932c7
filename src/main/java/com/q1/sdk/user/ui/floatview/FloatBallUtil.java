/*
 * Builds WindowManager.LayoutParams for the floating views. Each factory picks an in-app window
 * type for an Activity and an overlay type for any other context, null included. The ball
 * parameters wrap their content with a top-left origin, so x and y are offsets from that corner.
 * The status-bar parameters start at zero size, and the general form takes the size and gravity
 * from the caller.
 */
package com.q1.sdk.user.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.DeviceUseCase;

public class FloatBallUtil {

    /**
     * 悬浮球
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context) {
        return getLayoutParams(context, false);
    }

    public static WindowManager.LayoutParams getLayoutParams(Context context, boolean focusable) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window is not focusable by default, so keys go to the activity; focusable=true
        // clears only that bit and keeps FLAG_FULLSCREEN.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (focusable) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // TYPE_APPLICATION windows belong to the activity, while the overlay type needs the
        // draw-over-other-apps permission.
        if (context != null && context instanceof Activity) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Same notch rule as the user-center dialog; the cutout field needs API 28.
            if (CacheFactory.obtainUseCase(DeviceUseCase.class).isFullScreenWithNotch()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // RGBA_8888 gives the window an alpha channel, so transparent parts of the ball show what
        // is behind it.
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = Gravity.TOP | Gravity.LEFT;//起始坐标为左上角
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    public static WindowManager.LayoutParams getStatusBarLayoutParams(Context context) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Zero size means the window covers nothing; FLAG_NOT_TOUCH_MODAL lets touches outside it
        // reach the windows behind.
        lp.width = 0;
        lp.height = 0;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.TOP | Gravity.LEFT;//起始坐标为左上角
        if (context != null && context instanceof Activity) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return lp;
    }

    /**
     * 规则
     *
     * @param context
     * @param width
     * @param height
     * @param gravity
     * @return
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int gravity) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = width;
        lp.height = height;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = gravity;
        // Uses TRANSPARENT instead of RGBA_8888; since gravity comes from the caller, any x and y
        // offsets count from that edge.
        lp.format = PixelFormat.TRANSPARENT;
        if (context != null && context instanceof Activity) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return lp;
    }
}
