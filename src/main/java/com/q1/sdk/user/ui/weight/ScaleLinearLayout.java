/*
 * Layout that gives touch feedback: each press shrinks it to 70% over 250 ms, then a delayed
 * runnable scales it back to full size over 50 ms. The touch event still goes to LinearLayout, so
 * the usual click handling keeps working.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * @Description 按下时缩小布局，随后恢复原始大小。
 */
public class ScaleLinearLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view, normally the UI thread.
     */
    private Handler mHandler = new Handler();
    private ViewPropertyAnimator mAnimator;

    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2170, new Class[]{},
                    Void.TYPE).isSupported) {
                return;
            }

            // mAnimator is null until the first press; View.animate() hands back the same animator
            // each time, so this restore takes over from the shrink.
            if (mAnimator != null) {
                mAnimator.scaleX(1f).scaleY(1f).setDuration(50).start();
            }
        }
    };

    public ScaleLinearLayout(Context context) {
        super(context);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2169,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animate().scaleX(0.7f).scaleY(0.7f).setDuration(250).start();

            mAnimator = animate();
            // The 250 ms delay matches the shrink's duration, so the restore starts as the shrink
            // ends; each press posts its own restore.
            mHandler.postDelayed(runnable, 250);
        }

        return super.onTouchEvent(event);
    }

}
