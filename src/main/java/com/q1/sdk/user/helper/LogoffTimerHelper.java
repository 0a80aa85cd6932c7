/*
 * Periodically polls the server for the logged-in user's account-deletion state and
 * password-change state. When either check says the session is no longer valid, it stops polling
 * and shows a tip dialog. One shared instance owns a single java.util.Timer. startSchedule runs
 * the password check at once, replaces any running timer, and schedules a task that runs both
 * checks every 300000 ms after a first delay of the same length. Both checks read the cached user
 * info and return with an error log when it is null, and cancel is called from the response
 * callbacks as well as from outside.
 */
package com.q1.sdk.user.helper;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.small.CommonTipDialog;
import com.q1.sdk.user.usecase.LoginUseCase;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时查询用户的注销状态
 */
public class LogoffTimerHelper {

    /**
     * Used as both the initial delay and the repeat interval in milliseconds by Timer.schedule, so
     * 300000 means five minutes between runs.
     */
    private static final int period = 300000;

    /**
     * Null when no schedule is active; set by startSchedule and cleared by cancel.
     */
    private Timer mTimer;

    private LogoffTimerHelper() {
    }

    /**
     * Holder idiom: the instance is created only when getInstance first loads this nested class.
     */
    private static class LogoffTimerHolder {
        private static final LogoffTimerHelper INSTANCE = new LogoffTimerHelper();
    }

    public static LogoffTimerHelper getInstance() {
        return LogoffTimerHolder.INSTANCE;
    }

    /**
     * Runs on the Timer's background thread; the logoff check is sent first, then the password
     * check, and each fires its own asynchronous request.
     */
    private static class LogoffTimerTask extends TimerTask {
        @Override
        public void run() {
            getQueryLogoff();
            getChangePasswordStatus();
        }
    }

    /**
     * 开启定时器
     */
    public void startSchedule() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "开启账号注销查询定时器");
        getChangePasswordStatus();
        // Cancelling first means repeated calls never leave two timers polling at once.
        if (mTimer != null) {
            cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new LogoffTimerTask(), period, period);
    }

    public void cancel() {
        if (mTimer != null) {
            // cancel stops future runs, purge drops the cancelled task from the queue, and nulling
            // the field lets the next startSchedule build a fresh Timer.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private static void getQueryLogoff() {
        final UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "getQueryLogoff userInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getQueryLogoff getUserId = " + userInfo.getUserId() + "; getUserName = " + userInfo.getUserName());
        LoginApiRequest.getInstance().getIsLogoff(userInfo.getUserId(), new InnerCallback<Boolean>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getIsLogoff errorCode = " + errorCode + "; msg = " + msg);
            }

            @Override
            public void onSuccess(Boolean aBoolean, String msg) {
                // A false result means the account is not deleted, so polling simply continues.
                if (!aBoolean) {
                    return;
                }
                // Polling stops before the logoff tip is shown, so the same dialog is not raised
                // again on the next five-minute run.
                getInstance().cancel();
                String message = ResUtils.getString(R.string.q1_logoff_tip);
                CommonTipDialog tipDialog = new CommonTipDialog(message, "LOF");
                tipDialog.show();
            }
        });
    }

    private static void getChangePasswordStatus() {
        final UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "getChangePasswordStatus userInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePasswordStatus getSession = "+userInfo.getSession());
        LoginApiRequest.getInstance().getChangePassword(userInfo.getSession(), new InnerCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePassword result errorCode = "+errorCode+"; msg = "+msg);
                // Only this error code ends the session: polling stops, cached login info is
                // cleared and the server message is shown. Any other failure is just logged and
                // polling goes on.
                if(errorCode == 100201446){
                    getInstance().cancel();
                    CacheFactory.obtainUseCase(LoginUseCase.class).clearInfo();
                    CommonTipDialog tipDialog = new CommonTipDialog(msg, "LOF");
                    tipDialog.show();
                }
            }

            @Override
            public void onSuccess(Object o, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePassword result msg = "+msg);
            }
        });
    }

}
