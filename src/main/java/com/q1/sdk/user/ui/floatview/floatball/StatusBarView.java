package com.q1.sdk.user.ui.floatview.floatball;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.q1.sdk.user.ui.floatview.FloatBallUtil;

/**
 * A window of no size at the top-left corner: where it lands on screen is the height of the
 * status bar. A change of it (status bar shown or hidden) is told to the manager, which moves
 * the ball.
 */
public class StatusBarView extends View {
    /**
     * The manager of the ball, told when the height changes.
     */
    public interface Host {
        void onStatusBarHeightChange();
    }

    private final Host mHost;
    private final WindowManager.LayoutParams mLayoutParams;
    private int mStatusBarHeight = 0;
    private boolean isAdded = false;

    public StatusBarView(Context context, Host host) {
        super(context);
        mHost = host;
        mLayoutParams = FloatBallUtil.getStatusBarLayoutParams(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (location[1] != mStatusBarHeight) {
            mStatusBarHeight = location[1];
            mHost.onStatusBarHeightChange();
        }
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    public void attachToWindow(WindowManager windowManager) {
        if (!isAdded) {
            windowManager.addView(this, mLayoutParams);
            isAdded = true;
        }
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded) {
            windowManager.removeViewImmediate(this);
            isAdded = false;
        }
    }
}
