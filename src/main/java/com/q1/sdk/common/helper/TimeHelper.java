/*
 * Shows a live countdown in a TextView. From start, a java.util.Timer fires a TimerTask every
 * second. The task posts to the UI thread of the Activity taken from ContextRepository when the
 * helper was built. On each tick the text is set to a string resource followed by the days, hours,
 * minutes and seconds left until mFutureTimestamp, which is held in seconds. stop cancels and
 * drops both the timer and the task, and restart recreates whichever is missing and starts again.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 负责将额为的倒计时封装起来
 */
public class TimeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Millisecond units used by getCountDownTime to split a span; for example, ONE_DAY_OF_MILLIS
     * is 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private final long ONE_SECOND_OF_MILLIS = 1000L;
    private final long ONE_MINUTE_OF_MILLIS = ONE_SECOND_OF_MILLIS * 60;
    private final long ONE_HOURS_OF_MILLIS = ONE_MINUTE_OF_MILLIS * 60;
    private final long ONE_DAY_OF_MILLIS = ONE_HOURS_OF_MILLIS * 24;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Target instant in seconds since the epoch; getCountDownTimeSeconds multiplies it by 1000
     * before comparing it with the clock.
     */
    private long mFutureTimestamp;
    private TextView mTimeView;
    private Activity mActivity;
    /**
     * True between a start that schedules and the next stop; it prevents scheduling the same
     * TimerTask twice, which Timer rejects with IllegalStateException.
     */
    private boolean isStart;

    public TimeHelper(TextView mTimeView, long futureTimestamp) {
        // A null view is reported to the exception listener, but construction goes on and the UI
        // runnable's own null check then skips every update.
        if (mTimeView == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("TimeHelper：count down view is null");
        }
        this.mFutureTimestamp = futureTimestamp;
        mTimer = new Timer();
        this.mTimeView = mTimeView;
        // The Activity is captured once; if it is null, task posts nothing and the view is never
        // updated.
        mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        isStart = false;
        initTimer();
    }

    /**
     * Only creates the task; nothing runs until start schedules it on mTimer.
     */
    private void initTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                task();
            }
        };
    }

    /**
     * Runs on the Timer thread, so the view change is posted to the UI thread. The remaining time
     * is recomputed from the clock on every tick, not decremented, so a late tick still shows the
     * correct value.
     */
    private void task() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 820, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mTimeView != null && mTimeView instanceof TextView) {
                        // mFutureTimestamp is read when the runnable executes, so a new value from
                        // setFutureTimestamp shows on the next tick.
                        String countDownTime = getCountDownTimeSeconds(mFutureTimestamp);
                        mTimeView.setText(ResUtils.getString(R.string.q1_activities_time) + countDownTime);
                    }
                }
            });
        }
    }

    private String getCountDownTimeMillis(long futureTimestamp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(futureTimestamp)}, this, changeQuickRedirect, false, 809, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp);
    }

    /**
     * 获取倒计时
     */
    private String getCountDownTimeSeconds(long futureTimestamp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(futureTimestamp)}, this, changeQuickRedirect, false, 810, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Converts the seconds-based target to milliseconds so it matches
        // System.currentTimeMillis(); for example, a target of 100 becomes 100000.
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp * 1000);
    }

    private String getCountDownTime(long nowTimestamp, long futureTimestamp) {
        Object[] objArr = {new Long(nowTimestamp), new Long(futureTimestamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 811, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A target already reached or passed shows "0天 00:00:00" instead of a negative span.
        if (nowTimestamp >= futureTimestamp) {
            return wrapTime(0, 0, 0, 0).toString();
        }
        // Splits off whole days, hours, minutes and seconds by division and remainder, dropping
        // leftover milliseconds; for example, 90,061,500 ms becomes 1 day, 1 h, 1 min and 1 s,
        // shown as "01天 01:01:01".
        long millis = futureTimestamp - nowTimestamp;
        int day = (int) (millis / ONE_DAY_OF_MILLIS);
        millis = millis % ONE_DAY_OF_MILLIS;
        int hour = (int) (millis / ONE_HOURS_OF_MILLIS);
        millis = millis % ONE_HOURS_OF_MILLIS;
        int minute = (int) (millis / ONE_MINUTE_OF_MILLIS);
        millis = millis % ONE_MINUTE_OF_MILLIS;
        int second = (int) (millis / ONE_SECOND_OF_MILLIS);
        StringBuilder time = wrapTime(day, hour, minute, second);
        return time.toString();
    }

    private StringBuilder wrapTime(int day, int hour, int minute, int second) {
        Object[] objArr = {new Integer(day), new Integer(hour), new Integer(minute), new Integer(second)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 812, clsArr, StringBuilder.class);
        if (proxy.isSupported) {
            return (StringBuilder) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Days get a leading zero only for 1 to 9, so 0 prints as "0". Hours, minutes and seconds
        // from 0 to 9 always get two digits.
        if (day > 0 && day < 10) {
            builder.append("0");
        }
        builder.append(day).append("天 ");
        if (hour >= 0 && hour < 10) {
            builder.append("0");
        }
        builder.append(hour).append(":");
        if (minute >= 0 && minute < 10) {
            builder.append("0");
        }
        builder.append(minute).append(":");
        if (second >= 0 && second < 10) {
            builder.append("0");
        }
        builder.append(second);
        return builder;
    }

    /**
     * Takes seconds like the constructor; it does not go through PatchProxy, and a running timer
     * picks the value up on its next tick.
     */
    public void setFutureTimestamp(long futureTimestamp) {
        mFutureTimestamp = futureTimestamp;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After stop, both timer and task are null, so start alone schedules nothing and restart
        // is needed. The first tick fires immediately, then every 1000 ms.
        if (!isStart && (mTimer != null || mTimerTask != null)) {
            mTimer.schedule(mTimerTask, 0, 1000);
            isStart = true;
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isStart) {
            if (mTimer != null) {
                // A cancelled Timer cannot schedule again, so it is dropped here and restart
                // builds a new one.
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            isStart = false;
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stop();
    }

    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recreates the timer and task only if stop dropped them; while the countdown is running,
        // start's isStart check makes restart do nothing.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    task();
                }
            };
        }
        start();
    }
}
