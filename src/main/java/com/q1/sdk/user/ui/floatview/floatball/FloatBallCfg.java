package com.q1.sdk.user.ui.floatview.floatball;

import android.graphics.Bitmap;

/**
 * How the float ball looks and where it starts: its size (px), icon, starting edge and vertical
 * offset, and whether it hides half off the edge after a while.
 */
public class FloatBallCfg {
    public int mSize;
    public Bitmap mIcon;
    public Gravity mGravity;
    public int mOffsetY = 0;
    public boolean mHideHalfLater = true;

    public FloatBallCfg(int size, Bitmap icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

    /**
     * The starting edge, as android.view.Gravity bits.
     */
    public enum Gravity {
        LEFT_TOP(android.view.Gravity.LEFT | android.view.Gravity.TOP),
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER),
        LEFT_BOTTOM(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM),
        RIGHT_TOP(android.view.Gravity.RIGHT | android.view.Gravity.TOP),
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER),
        RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);

        private final int mValue;

        Gravity(int value) {
            mValue = value;
        }

        public int getGravity() {
            return mValue;
        }
    }
}
