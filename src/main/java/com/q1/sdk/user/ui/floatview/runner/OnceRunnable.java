package com.q1.sdk.user.ui.floatview.runner;

import android.view.View;

/**
 * A task posted to a view at most once at a time: posting again first removes the pending one.
 */
public abstract class OnceRunnable implements Runnable {
    private boolean mScheduled;

    @Override
    public final void run() {
        mScheduled = false;
        onRun();
    }

    public abstract void onRun();

    public void postDelaySelf(View carrier, long delay) {
        if (mScheduled) {
            carrier.removeCallbacks(this);
        }
        mScheduled = true;
        carrier.postDelayed(this, delay);
    }

    public void removeSelf(View carrier) {
        mScheduled = false;
        carrier.removeCallbacks(this);
    }
}
