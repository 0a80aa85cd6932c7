/*
 * Calls must run in order: acquireVelocityTracker for each touch event, computeCurrentVelocity
 * once before reading the X and Y speeds, and releaseVelocityTracker when the gesture ends. The
 * tracker is created lazily and freed on release, so each gesture starts from fresh samples.
 */
package com.q1.sdk.user.ui.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tracks the finger's speed over a drag (px per second), for the fling of the float ball.
 */
public class MotionVelocityUtil {
    private VelocityTracker mVelocityTracker;
    /**
     * Both limits come from ViewConfiguration's scaled values, so they follow the screen density.
     */
    private final int mMaxVelocity;
    private final int mMinVelocity;

    public MotionVelocityUtil(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getMinVelocity() {
        return mMinVelocity;
    }

    /**
     * Adds the event to the tracker, obtaining one on the first event.
     */
    public void acquireVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    public void computeCurrentVelocity() {
        if (mVelocityTracker != null) {
            // Units of 1000 ms give speeds per second, and a fast flick is capped at mMaxVelocity.
            mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        }
    }

    public float getXVelocity() {
        // Returns 0 when no tracker exists, that is before the first event or after release.
        return mVelocityTracker == null ? 0 : mVelocityTracker.getXVelocity();
    }

    public float getYVelocity() {
        return mVelocityTracker == null ? 0 : mVelocityTracker.getYVelocity();
    }

    public void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
