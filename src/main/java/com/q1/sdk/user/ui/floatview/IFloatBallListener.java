/*
 * Callback contract that receives raw touch events through onTouchEvent.
 */
package com.q1.sdk.user.ui.floatview;

import android.view.MotionEvent;

public interface IFloatBallListener {
    public void onTouchEvent(MotionEvent event);
}
