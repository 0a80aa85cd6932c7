/*
 * Shows a bar where a dragged autotest ball can be dropped to hide it. The constructor registers
 * this object as the ball's touch listener, so every touch on the ball arrives in onTouchEvent.
 * Touch-down records the start point, a large enough move turns the bar visible, and release hides
 * the ball if it overlaps the bar. attachToWindow must add the bar to the window first, or setting
 * it visible shows nothing and the overlap check never passes. detachFromWindow removes it again.
 */
package q1.sdk.autotest.floatview.floatball;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.user.ui.floatview.IFloatBallListener;

import q1.sdk.autotest.floatview.FloatBallUtil;

/**
 * The autotest ball's leave area: a bar at the bottom of the window, shown while the ball is
 * dragged (more than 130 px from where the finger went down); letting the ball go over it hides
 * the ball. Unlike the account module's leave view it asks nothing and stores nothing.
 */
public class FloatLeaveView implements IFloatBallListener {
    /**
     * Measured in raw screen pixels, separately on each axis.
     */
    private static final int DRAG_DISTANCE = 130;

    private final Activity activity;
    private final FloatBallView mFloatBallView;
    private final TextView mLeaveView;
    private boolean isAdded;
    private float downX, downY;
    private boolean dragging;

    public FloatLeaveView(Activity activity, FloatBallView floatBallView) {
        this.activity = activity;
        this.mFloatBallView = floatBallView;
        mLeaveView = new TextView(activity);
        mLeaveView.setText("隐藏");
        mLeaveView.setGravity(Gravity.CENTER);
        mLeaveView.setBackgroundColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        mLeaveView.setTextColor(Color.WHITE);
        mLeaveView.setVisibility(View.GONE);
        floatBallView.setOnFloatBallListener(this);
    }

    private boolean isFloatInLeaveView() {
        // A width of 0 means a view has not been laid out yet; such a drop never counts as inside
        // the bar.
        if (mFloatBallView.getWidth() == 0 || mLeaveView.getWidth() == 0) {
            return false;
        }
        int[] leave = new int[2];
        mLeaveView.getLocationOnScreen(leave);
        int[] ball = new int[2];
        mFloatBallView.getLocationOnScreen(ball);
        // The ball counts as inside when its bottom edge is below the bar's top edge and the two
        // overlap horizontally. For example, with the bar at y 1800 spanning x 0 to 1080, a ball
        // at (500, 1750) with height 80 reaches 1830 and is inside.
        return ball[1] + mFloatBallView.getHeight() > leave[1]
                && ball[0] + mFloatBallView.getWidth() > leave[0] && ball[0] < leave[0] + mLeaveView.getWidth();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging has started it stays on until release. A move of 100 px on each
                // axis alone never starts it.
                if (dragging || Math.abs(event.getRawX() - downX) > DRAG_DISTANCE
                        || Math.abs(event.getRawY() - downY) > DRAG_DISTANCE) {
                    dragging = true;
                    mLeaveView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A quick tap can never hide the ball, because dragging is false without a large
                // enough move.
                if (dragging && isFloatInLeaveView()) {
                    mFloatBallView.setVisibility(View.GONE);
                }
                // Reset on every release, so the next touch starts a fresh gesture.
                dragging = false;
                mLeaveView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void attachToWindow(WindowManager windowManager) {
        if (isAdded) {
            return;
        }
        // The bar is as wide as the window, as tall as the ball, and sits at the bottom.
        WindowManager.LayoutParams params = FloatBallUtil.getLayoutParams(activity,
                ViewGroup.LayoutParams.MATCH_PARENT, mFloatBallView.getSize(), Gravity.BOTTOM);
        windowManager.addView(mLeaveView, params);
        // The flag stops the same view from being added to the window twice.
        isAdded = true;
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded) {
            windowManager.removeViewImmediate(mLeaveView);
            isAdded = false;
        }
    }
}
