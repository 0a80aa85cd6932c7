/*
 * Builds WindowManager.LayoutParams for the floating views. Every builder gives an Activity
 * context an ordinary application window and any other context an overlay window, which needs the
 * draw-over-other-apps permission. The variants differ in size, gravity, pixel format and whether
 * the window can take focus.
 */
package q1.sdk.autotest.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.q1.sdk.common.utils.DisplayUtil;

public class FloatBallUtil {
    /**
     * Shortcut for a non-focusable, wrap-content window placed from the top-left.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context activity) {
        return getLayoutParams(activity, false);
    }

    /**
     * The window has a fixed size and the given gravity. FLAG_NOT_TOUCH_MODAL lets touches outside
     * its bounds reach the windows behind it, and FLAG_NOT_FOCUSABLE keeps key input with the
     * Activity.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context activity, int width, int height, int gravity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = gravity;
        layoutParams.format = PixelFormat.TRANSPARENT;
        if (activity != null && activity instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        return layoutParams;
    }

    public static WindowManager.LayoutParams getLayoutParams(Context activity, boolean focusEnable) {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (focusEnable) {
            // Clearing the bit makes the window focusable; example: with focusEnable true, only
            // FLAG_FULLSCREEN remains in flags.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        if (activity != null && activity instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // On a full-screen notched display at API 28 or higher, SHORT_EDGES lets the window
            // extend into the cutout area.
            if (DisplayUtil.isFullScreenWithNotch((Activity) activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // An alpha-capable format with top-left gravity, so x and y in these params count from the
        // screen's top-left corner.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    public static WindowManager.LayoutParams getStatusBarLayoutParams(Context activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // A zero-by-zero, non-focusable, non-touch-modal window takes no visible space and blocks
        // no input.
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (activity != null && activity instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return layoutParams;
    }
}
