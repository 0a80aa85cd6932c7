/*
 * Handles the result of submitting real-name verification. On success it shows a blocking loading
 * dialog, starts an AuthTimerHandler and polls the session until the user's real-name status
 * settles. Each poll refreshes the session through SessionUseCase, and refreshEnd maps the new
 * status to one of three results: finished, still pending (poll again after 500 ms), or ID card
 * locked. Every end state calls release to dismiss the dialog and stop the timer, and the finished
 * and locked states then notify the IAuthListener. If the timer fires first, onAuthTimeUp finishes
 * the flow, a failed refresh ends it without notifying the listener, and onFailure reports the
 * error and forwards it to the listener.
 */
package com.q1.sdk.user.callback;

import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.handler.AuthTimerHandler;
import com.q1.sdk.user.listener.IAuthListener;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.usecase.SessionUseCase;

/**
 * 实名认证/防沉迷弹窗 回调
 */
public class AuthCallback implements InnerCallback, AuthTimerHandler.IAuthTimeListener {

    /**
     * Static patch redirect used by PatchProxy; a supported call returns early, with the patched
     * value where the method has a return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "AuthCallback.";
    /**
     * These are internal codes from getAuthStatus, read only by refreshEnd; the value 0, returned
     * once time is up, matches none of them and is ignored.
     */
    private static final int AUTH_STATUS_FINISH = 100;
    private static final int AUTH_STATUS_GOING = 99;
    private static final int AUTH_STATUS_LOCKED = 400;

    /**
     * This listener may be null, so each notification checks it first.
     */
    private final IAuthListener authListener;
    private final LoadingDialog mDialogShow = new LoadingDialog();
    /**
     * Set only by onAuthTimeUp; once it is true, getAuthStatus stops reading user info and returns
     * 0 unless the ID card is locked.
     */
    private boolean isAuthTimeUp = false;
    /**
     * Created in the constructor and set to null by release, so after any finishing path a second
     * release does not stop the timer again.
     */
    private AuthTimerHandler mTimerHandler;

    /**
     * Fluent builder reached through params(); the listener is its only setting.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private IAuthListener authListener;


        public AuthCallback build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 236, new Class[]{}, AuthCallback.class);
            if (proxyResult.isSupported) {
                return (AuthCallback) proxyResult.result;
            }
            return new AuthCallback(this);
        }

        public Builder setAuthListener(IAuthListener authListener) {
            this.authListener = authListener;
            return this;
        }
    }

    /**
     * The constructor is private, so instances come only from Builder.build; the timer handler
     * receives this instance as its time-up listener.
     */
    private AuthCallback(Builder builder) {
        this.authListener = builder.authListener;

        mTimerHandler = new AuthTimerHandler(this);
    }

    /**
     * Used when a session refresh fails: it cleans up but does not notify authListener.
     */
    private void authFailFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 224, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        release();
    }

    private void authFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 223, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        release();
        if (authListener != null) {
            authListener.onAuthResult();
        }
    }

    private void authLockedFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 226, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        release();
        if (authListener != null) {
            authListener.onIdCardLocked();
        }
    }

    /**
     * A locked ID card takes priority over everything else; otherwise, while time is not up, the
     * cached real-name status decides. Example: status 1 or 3 gives AUTH_STATUS_FINISH, and 2 or
     * any other value, such as 0, gives AUTH_STATUS_GOING. After time-up, a user whose card is not
     * locked gives 0.
     */
    private int getAuthStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 222, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        boolean isIdCardLocked = CacheFactory.obtainRepository(UserRepository.class).isIdCardLocked();
        if (isIdCardLocked) {
            return AUTH_STATUS_LOCKED;
        }
        if (!isAuthTimeUp) {
            UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
            // getUserInfo must return non-null here, because its result is used without a check.
            int mReadNameStatusResult = userInfo.getReadNameStatus();
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "mReadNameStatusResult:" + mReadNameStatusResult);
            switch (mReadNameStatusResult) {
                case 2:
                    return AUTH_STATUS_GOING;
                case 1:
                case 3:
                    return AUTH_STATUS_FINISH;
                default:
                    return AUTH_STATUS_GOING;
            }
        }
        return 0;
    }

    private Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 217, new Class[]{}, Q1Tag.class);
        if (proxyResult.isSupported) {
            return (Q1Tag) proxyResult.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    public static Builder params() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 228, new Class[]{}, Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    /**
     * refreshsession成功
     */
    private void refreshEnd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 221, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any status other than 3 clears the auth tip flag in AddictionRepository before the
        // status is evaluated; status 3 leaves the flag as it was.
        int readnamestatus = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus();
        if (readnamestatus != 3) {
            CacheFactory.obtainRepository(AddictionRepository.class).setAuthTipStatus(false);
        }
        //实名状态
        int authStatus = getAuthStatus();
        // GOING schedules another poll, so refreshEnd and timerRefresh form a loop. The loop ends
        // only through authFinish, authLockedFinish, a failed refresh, or time-up, which makes
        // getAuthStatus return 0 and falls to default.
        switch (authStatus) {
            case AUTH_STATUS_FINISH:
                authFinish();
                break;
            case AUTH_STATUS_GOING:
                timerRefresh();
                break;
            case AUTH_STATUS_LOCKED:
                authLockedFinish();
                break;
            default:
                break;
        }
    }

    private void refreshSession() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 220, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // onSuccessMore leads to the next status check, and onFailureMore ends the flow.
        CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, new IRefreshSessionListener() {
            @Override
            public void onSuccessMore(LoginEntity loginEntity) {
                if (PatchProxy.proxy(new Object[]{loginEntity}, this, changeQuickRedirect, false, 234, new Class[]{LoginEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshEnd();
            }

            @Override
            public void onFailureMore(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 235, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                authFailFinish();
            }
        });
    }

    private void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 225, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the blocking dialog shown by onSuccess, then stops and drops the timer, so any
        // later finishing path skips the timer.
        if (mDialogShow != null) {
            mDialogShow.dismiss();
        }
        if (mTimerHandler != null) {
            mTimerHandler.stopTimer();
            mTimerHandler = null;
        }
    }

    /**
     * 定时刷新
     */
    private void timerRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 219, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //刷新一次成功之后，隔500ms刷新一次
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 233, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                refreshSession();
            }
        }, 500);
    }

    @Override
    public void onAuthTimeUp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 227, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the flag before authFinish makes any poll still in flight resolve to 0 and stop,
        // rather than finishing a second time, unless the ID card turns out to be locked.
        isAuthTimeUp = true;
        authFinish();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 218, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("realnameAuthenError")
                .params("message", errorMessage)
                .params("errorCode", Integer.valueOf(errorCode))
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        // This path only reports and notifies; it does not dismiss the dialog or stop the timer.
        if (authListener != null) {
            authListener.onAuthFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object data, String customData) {
        if (PatchProxy.proxy(new Object[]{data, customData}, this, changeQuickRedirect, false, 229, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bridges the untyped InnerCallback entry to the String overload; data must be a String or
        // null, or the cast throws ClassCastException.
        onSuccess((String) data, customData);
    }

    /**
     * The order matters: the dialog blocks the user, the timer limits the wait, and refreshSession
     * starts the first poll immediately, without the 500 ms delay used between later polls.
     */
    public void onSuccess(String data, String customData) {
        if (PatchProxy.proxy(new Object[]{data, customData}, this, changeQuickRedirect, false, 216, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //打开一张阻塞的窗口
        if (!mDialogShow.isShowing()) {
            mDialogShow.show();
        }

        mTimerHandler.startTimer();
        //刷新
        refreshSession();
        //实名认证提交成功 立即发送在线时长数据
        OnlineTimeManager.getInstance().reportOnlineTimeInternal();
        // customData is turned into report properties with code 0 for the success event.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(ReportConstants.REQUEST_REAL_AUTH_SUC)
                .params(ReportUtils.getPropertiesMap(customData, 0))
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}
