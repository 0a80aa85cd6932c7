/*
 * Turns the dialog into a full-height panel docked to the left edge. It uses immersive full
 * screen, draws into the display cutout on notched devices running Android P or later, takes the
 * full width in portrait and a third of the screen width in landscape, and leaves the area behind
 * it undimmed. A back key press runs back() and then shows the floating ball again.
 */
package com.q1.sdk.user.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.user.usecase.FloatBallUseCase;

public abstract class UserCenterDialog extends BaseDialog {
    /**
     * 设置屏幕向左边对齐
     */
    public void setUserCenterGravity() {
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
        // The cutout-mode field only exists from API 28, so the version check must guard the
        // assignment.
        if (CacheFactory.obtainUseCase(DeviceUseCase.class).isFullScreenWithNotch()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division, so a 1080-pixel-wide screen gives a 360-pixel panel; the value is used
        // only in landscape.
        int screenWidth = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Orientation comes from the activity held by ContextRepository, not from the dialog's own
        // context.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = screenWidth;
            Log.e("screenWidth:", screenWidth + "");
        }
        //设置是否点击外部消失
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        lp.gravity = Gravity.LEFT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog外其他地方是否变暗 1.0f  0f 不变暗
        getWindow().setDimAmount(0f);
        //设置dialog位置和宽度
        window.setAttributes(lp);

        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed here; every other event returns false and
                // falls through to the dialog's default key handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        CacheFactory.obtainUseCase(FloatBallUseCase.class).showFloatBall();
                        return true; //只有在KEYCODE_BACK时才使用,不然无法关闭dialog
                    }
                }
                return false;
            }
        });
    }

}
