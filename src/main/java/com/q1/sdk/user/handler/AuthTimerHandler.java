/*
 * Counts three one-second ticks on the handler's thread and then notifies the listener. startTimer
 * resets the count and posts the first tick. Each tick reposts itself until the third, and
 * stopTimer removes any pending tick.
 */
package com.q1.sdk.user.handler;

import android.os.Handler;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class AuthTimerHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IAuthTimeListener mAuthTimeListener;
    /**
     * Ticks elapsed since the last startTimer.
     */
    private int mTime = 0;
    private final Runnable task = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 370, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mTime++;
            //计满3秒后回调
            if (mTime >= 3) {
                // Pending ticks are removed before the listener runs, so a startTimer call made
                // inside onAuthTimeUp begins a fresh count.
                stopTimer();
                mAuthTimeListener.onAuthTimeUp();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public AuthTimerHandler(IAuthTimeListener authTimeListener) {
        mAuthTimeListener = authTimeListener;
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "startTimer:");
        // Only resets the count and adds another pending tick; a tick already queued stays, so a
        // restart that must not overlap needs stopTimer first.
        mTime = 0;
        postDelayed(task, 1000);
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(task);
    }

    /**
     * 接口回调
     */
    public interface IAuthTimeListener {
        void onAuthTimeUp();
    }
}
