/*
 * A singleton polls a play-time limit check: a java.util.Timer task posts message 1 to a Handler,
 * whose callback reads the user name, requests the remaining time and shows a login welcome, a
 * once-only band notice or an addiction dialog. Four boolean flags, shared by the callbacks,
 * setWelcome and showTopWelcomAtLogin, keep each notice to one showing until
 * clearAddictionToastState resets them. Inside the last ten-minute band a CountDownTimer shows the
 * limit dialog when it runs out. stopSchedule drops the Timer, queued poll messages and the
 * countdown, and startSchedule builds a new Timer to resume.
 */
package com.q1.sdk.user.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.SessionUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.utils.MatcherUtils;

import java.util.Timer;
import java.util.TimerTask;

// 防沉迷倒计时
public class TimerTaskHelper {
    private static final String TAG = "TimerTaskHelper ";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile TimerTaskHelper sInstance;

    private CountDownTimer mCountDownTimer;// 倒计时

    /**
     * Refreshed on each poll and used as the first format argument of both welcome strings.
     */
    private String userName;//防沉迷提示
    /**
     * Set once the login welcome has shown; it picks the branch in setWelcome and is passed to
     * each addiction request.
     */
    private boolean isLoginShowed = false;
    /**
     * Each band flag stops its notice and report from repeating on later polls while the remaining
     * time stays in that band.
     */
    private boolean isHoursShowed = false;
    private boolean isHalfHoursShowed = false;
    private boolean isTenMinutesShowed = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton,
     * so replies are handled there and not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//轮询进行防沉迷查询
                //获取用户名
                userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                // A name of 11 digits is masked before it is shown in a welcome tip.
                if(!TextUtils.isEmpty(userName) && MatcherUtils.isNumber11(userName)){
                    userName = StringUtil.getStarMobile(userName);
                }
                LoginApiRequest.getInstance().getAddiction(isLoginShowed, new InnerCallback<AddictionEntity>() {
                    @Override
                    public void onSuccess(AddictionEntity entity, String msg) {
                        if (entity == null) return;
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, entity.getRealNameStatus() + "start isLogin " + isLoginShowed);
                        entity.setMsg(msg);
                        // A remaining time of -1 only triggers the one-time short welcome, and 0
                        // shows the addiction dialog as type 100401405, the code the failure path
                        // treats as time used up.
                        if (entity.getRemainTime() == -1) {
                            showTopWelcomAtLogin();
                        } else if (entity.getRemainTime() == 0) {
                            entity.setType(100401405);
                            UIManager.getInstance().show(LoginUIWindow.AddictionDialog, entity);
                        } else {
                            // Seconds are split into whole hours and minutes, e.g. 3600 gives 1h
                            // 0m (hour band), 1500 gives 0h 25m (half-hour band), 540 gives 0h 9m
                            // (ten-minute band); 3900 gives 1h 5m and 50 gives 0h 0m, which match
                            // no band and show nothing.
                            int hours = entity.getRemainTime() / 3600;// 剩余防沉迷时间把秒转化成小时
                            int minutes = (entity.getRemainTime() % 3600) / 60;
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "allTime:" + entity.getMsg() + "; " + isHoursShowed);
                            // The hour band covers 31 to 60 whole minutes.
                            if ((hours == 1 && minutes == 0) || (hours == 0 && minutes > 30)) {
                                if (!isHoursShowed) {
                                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "allTime:一小时内");
                                    Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_HOUR, null, getTag());
                                    isHoursShowed = true;
                                    setWelcome(entity.getMsg());
                                }
                            }
                            if (hours == 0 && minutes > 10 && minutes <= 30) {
                                if (!isHalfHoursShowed) {
                                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "allTime:半小时内");
                                    Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_HALF_HOUR, null, getTag());
                                    isHalfHoursShowed = true;
                                    setWelcome(entity.getMsg());
                                }
                            }
                            // The countdown gets whole minutes only, so 599 seconds becomes 9
                            // minutes and the dialog fires after 540 seconds.
                            if (hours == 0 && (minutes > 0 && minutes <= 10)) {
                                if (!isTenMinutesShowed) {
                                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "allTime:10分钟内");
                                    Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_FIVE_MIN, null, getTag());
                                    countDownTime(minutes, entity);
                                    isTenMinutesShowed = true;
                                    setWelcome(entity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, " 请求 防沉迷 onFailure :" + msg);
                        AddictionEntity entity = new AddictionEntity();
                        entity.setMsg(msg);
                        // Not verified: the session is refreshed, then either the real-name dialog
                        // or the top welcome is shown, depending on config; the early return skips
                        // the generic failure report.
                        if (code == 100401404) {//未实名认证
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REALNAME_FAILED, null, getTag());
                            //执行防沉迷未实名的自动登录流程
                            CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, new IRefreshSessionListener() {
                                @Override
                                public void onSuccessMore(LoginEntity loginEntity) {
                                    if (CacheFactory.obtainUseCase(ConfigUseCase.class).needAuthRealTime()) {//需要实时认证时提示实名
                                        UIManager.getInstance().show(LoginUIWindow.DIALOG_AUTHENTICATION, VisitorJumpEnum.PAGE_FROM_SDK);
                                    } else {
                                        CacheFactory.obtainUseCase(UserUiUseCase.class).showTopWelcome();
                                    }
                                }

                                @Override
                                public void onFailureMore(int resultCode, String msg) {
                                }

                            });
                            return;
                        } else if (code == 100401405) {//时间用完了
                            entity.setType(code);
                            entity.setMsg(msg);
                            showAddictionDialog(entity);
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_LIMIT, null, getTag());
                            return;
                        } else if (code == 100401406) {//时间不允许登录
                            entity.setType(code);
                            entity.setMsg(msg);
                            showAddictionDialog(entity);
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_NOT_ALLOWED, null, getTag());
                            return;
                        }
                        // Any other failure code is reported as a failed request and still gets
                        // the one-time login welcome.
                        Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REQUEST_FAILED, null, getTag());
                        showTopWelcomAtLogin();
                    }
                });
            }
        }
    };
    private Timer timer;
    private RequestTimerTask timerTask;

    /**
     * The Timer and task are built here but nothing runs until startSchedule is called.
     */
    private TimerTaskHelper() {
        timer = new Timer();
        timerTask = new RequestTimerTask();
    }

    public static TimerTaskHelper getInstance() {
        if (sInstance == null) {
            synchronized (TimerTaskHelper.class) {
                if (sInstance == null) {
                    sInstance = new TimerTaskHelper();
                }
            }
        }
        return sInstance;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 设置欢迎
     *
     * @param msg 剩余时间提示
     */
    private void setWelcome(String msg) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // isLoginShowed is set in showTopWelcomAtLogin() or by the first band notice, so only
        // that first notice takes the login branch. That branch reports login success to the
        // game and starts the logoff timer.
        if (isLoginShowed) {//设置游戏间隔刷新提示的欢迎
            // The refresh template takes the user name and then the server message.
            String welcomeText = String.format(ResUtils.getString(R.string.q1_login_addiction_welcome), userName, msg);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "setWelcome 游戏间隔刷新提示");
            CacheFactory.obtainUseCase(UserUiUseCase.class).showAddictionWelcomeTip(activity, welcomeText);
        } else {//设置登录游戏的欢迎
            String welcomeText = String.format(ResUtils.getString(R.string.q1_addiction_welcome), userName, msg);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "setWelcome 防沉迷登录通知游戏登录成功");
            // Only this first branch reports login success to the game, and it does so before the
            // tip is shown.
            UserCallbackManager.onLoginResult(0, CacheFactory.obtainRepository(UserRepository.class).getUserInfo(), ResUtils.getString(R.string.q1_login_response_success));
            CacheFactory.obtainUseCase(UserUiUseCase.class).showAddictionWelcomeTip(activity, welcomeText);

            //启动登出定时器
            LogoffTimerHelper.getInstance().startSchedule();
            // Set last, so any later band notice takes the refresh branch above.
            isLoginShowed = true;
        }
    }


    /**
     * 对外提供的防沉迷重置当前的时显
     */
    public void clearAddictionToastState() {
        // Only the flags are reset: polling and any countdown carry on, and the next notice
        // reports login success again.
        isHoursShowed = false;
        isHalfHoursShowed = false;
        isTenMinutesShowed = false;
        isLoginShowed = false;
    }

    /**
     * 开始定时器
     *
     * @param period 执行时间间隔 ms
     */
    public void startSchedule(long period) {
        // stopSchedule cancels and nulls the Timer, and a cancelled Timer cannot take new tasks,
        // so a fresh one is made here.
        if (timer == null) {
            timer = new Timer();
        }

        // A TimerTask cannot be scheduled twice, so the old one is cancelled and a new one made;
        // delay 0 runs the first poll at once, then every period ms.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new RequestTimerTask();
        timer.schedule(timerTask, 0, period);
    }

    /**
     * 关闭定时器
     */
    public void stopSchedule() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "TimerTaskHelper stopSchedule");
        if (timer != null) {
            // cancel ends the Timer thread; the null makes the next startSchedule build a new one.
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            // Drops poll messages still queued; a request already sent can still call back and
            // show UI.
            handler.removeMessages(1);
        }

        cancelDownTime();
    }

    // 发送定时器
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only hands off to the handler, so the network and UI
            // work happen on the handler's thread.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * 显示防沉迷的弹框
     *
     * @param entity 弹框数据
     */
    private void showAddictionDialog(AddictionEntity entity) {
        UIManager.getInstance().show(LoginUIWindow.AddictionDialog, entity);
    }

    /**
     * 启动简短的欢迎
     */
    private void showTopWelcomAtLogin() {
        if (!isLoginShowed) {//只在登录时显示一次
            isLoginShowed = true;
            CacheFactory.obtainUseCase(UserUiUseCase.class).showTopWelcome();
        }
    }

    /**
     * 倒计时,时间用完，停止游戏
     *
     * @param minutes 剩余分钟数
     */
    private void countDownTime(int minutes, AddictionEntity data) {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.countDownTime() 开始倒计时:" + minutes + "分钟");
        //设置倒计时结束之后的实际时间 1分钟 = 60 000毫秒
        mCountDownTimer = new CountDownTimer(minutes * 60L * 1000L, 5 * 1000L) {
            /**
             * 固定间隔被调用
             */
            @Override
            public void onTick(long millisUntilFinished) {
            }

            /**
             * 倒计时完成后被调用
             */
            @Override
            public void onFinish() {
                //防沉迷时间用完，提示停止游戏
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.countDownTime.onFinish() 倒计时停止");
                // The passed entity is only retyped; the dialog shows a new entity of type 1080
                // with the local limit message.
                data.setType(100401405);
                AddictionEntity entity = new AddictionEntity();
                entity.setType(1080);
                entity.setMsg(ResUtils.getString(R.string.q1_addiction));
                UIManager.getInstance().show(LoginUIWindow.AddictionDialog, entity);

                //时间到了的取消倒计时
                cancelDownTime();
            }
        }.start();// 开启倒计时
    }

    /**
     * Does nothing when no countdown is running; both stopSchedule and onFinish reach it.
     */
    private void cancelDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.cancelDownTime() 倒计时cancel");
        }
    }

}
