package com.q1.sdk.common.usecase;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Counts the time a role is in the game while the game is in front, from the role's login to its
 * logout, and reports it ("onlineTime", seconds) every REPORT_INTERVAL_MILLIS, when the game goes
 * to the background, at the logout and when asked (reportOnlineTimeInternal).
 */
public class OnlineTimeManager {
    private static final long REPORT_INTERVAL_MILLIS = 5 * 60 * 1000L;

    private static volatile OnlineTimeManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReportTask = new Runnable() {
        @Override
        public void run() {
            reportOnlineTimeInternal();
            mHandler.postDelayed(this, REPORT_INTERVAL_MILLIS);
        }
    };
    private boolean mRoleLogin;
    /**
     * When the counting (re)started, 0 while the game is in the background.
     */
    private long mStartTime;
    /**
     * Counted and not reported yet.
     */
    private long mOnlineMillis;

    public static OnlineTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (OnlineTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new OnlineTimeManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void onRoleLogin() {
        if (mRoleLogin) {
            reportOnlineTimeInternal();
        }
        mRoleLogin = true;
        mOnlineMillis = 0;
        startCounting();
    }

    public synchronized void onRoleLogout() {
        if (!mRoleLogin) {
            return;
        }
        reportOnlineTimeInternal();
        stopCounting();
        mRoleLogin = false;
    }

    public synchronized void onResume() {
        if (mRoleLogin && mStartTime == 0) {
            startCounting();
        }
    }

    public synchronized void onPause() {
        if (mRoleLogin && mStartTime != 0) {
            reportOnlineTimeInternal();
            stopCounting();
        }
    }

    /**
     * Reports the time counted since the last report (nothing without a logged-in role).
     */
    public synchronized void reportOnlineTimeInternal() {
        if (!mRoleLogin) {
            return;
        }
        if (mStartTime != 0) {
            long now = SystemClock.elapsedRealtime();
            mOnlineMillis += now - mStartTime;
            mStartTime = now;
        }
        long seconds = mOnlineMillis / 1000;
        if (seconds <= 0) {
            return;
        }
        mOnlineMillis -= seconds * 1000;
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "report online time " + seconds + "s, role " + GameDataManager.getInstance().getRoleId());
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onlineTime")
                .params("online_time", seconds)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
    }

    private void startCounting() {
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mReportTask);
        mHandler.postDelayed(mReportTask, REPORT_INTERVAL_MILLIS);
    }

    private void stopCounting() {
        if (mStartTime != 0) {
            mOnlineMillis += SystemClock.elapsedRealtime() - mStartTime;
        }
        mStartTime = 0;
        mHandler.removeCallbacks(mReportTask);
    }
}
