/*
 * Drives a one-key phone login through the OneKeyLoginManager SDK, falling back to the regular
 * LoginUseCase login whenever a step fails. initAsync initialises the SDK and then pre-fetches
 * phone info, recording progress in ShanyanRepository's phone state (1 while pre-fetching, 2 once
 * it returns, -1 if init fails). checkShanyanEnable waits on that state before notifying its
 * listener. oneKeyLogin opens the auth page only after the static init flag is set, and its result
 * flows through oneKeyLoginRlt to token parsing and then the quick mobile login request.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.ShanYanUiConfigHelper;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IShanyanLoginListener;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.interf.IOneKeyLogin;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>Description: 闪验一键登录逻辑类</p>
 */
public class ShanYanOneKeyUseCase implements IUseCase, IOneKeyLogin {

    public static final String TAG = "ShanyanLogin";
    private static final String pageId = "LL";
    /**
     * Static, so the flag is shared by every instance; it is set only in the init success branch
     * and nothing shown resets it, so oneKeyLogin and finishAuthActivity stay inert until init
     * succeeds.
     */
    private static boolean init = false;

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     *  闪验 一键登录 初始化
     */
    private void init(InnerCallback<Integer> callback) {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        LoginConfigUseCase configUseCase = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
        // When the login config does not ask for one-key login, the callback is never invoked, so
        // initAsync leaves the phone state untouched.
        if (configUseCase.needOneKeyLogin()) {
            try {
                OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID",
                        new InitListener() {
                            @Override
                            public void getInitStatus(int code, String result) {
                                Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "init" + " code==" + code + "   result==" + result);
                                // The init listener takes the success branch only for 1022; every
                                // other code is reported as an init failure and passed to
                                // callback.onFailure.
                                if (code == 1022) {
                                    setReportTrack(ReportConstants.REQUEST_SHANYAN_INIT_SUC, result, code);
                                    init = true;
                                    callback.onSuccess(code, result);
                                } else {
                                    setReportTrack(ReportConstants.REQUEST_SHANYAN_INIT_FAILED, result, code);
                                    callback.onFailure(code, result);
                                }
                            }
                        });
            } catch (Exception | Error e) {
                // A thrown exception or error is only reported and logged; the callback is not
                // called, so the phone state is not set to -1 here.
                setReportTrack(ReportConstants.REQUEST_SHANYAN_INIT_FAILED, e.getMessage(), -1);
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "闪验SDK 初始化失败: " + e.getMessage());
            }
        } else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "未开启一键登录");
        }
    }

    /**
     * 闪验 一键登录 预取号
     */
    @Override
    public void initAsync() {
        init(new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, String msg) {
                // State 1 marks pre-fetch in progress; checkShanyanEnable keeps polling while it
                // sees 0 or 1.
                CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanPhoneState(1);
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "预取号回调 getPhoneInfo：" + " code==" + code + "   result==" + result);
                        String reportTrackKey;
                        // As with init, only 1022 marks the device as supported; other codes leave
                        // the support flag as it was.
                        if (code == 1022) {
                            // 预取号成功
                            CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanSupport(true);
                            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "预取号成功：" + code);
                            reportTrackKey = ReportConstants.REQUEST_SHANYAN_PERGET_SUC;
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "预取号失败：" + code);
                            reportTrackKey = ReportConstants.REQUEST_SHANYAN_PERGET_FAILED;
                        }
                        // State 2 is written on both success and failure, which is what ends the
                        // polling loop in checkShanyanEnable.
                        CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanPhoneState(2);
                        Q1Logger.report(reportTrackKey, ReportUtils.getPropertiesMap(result, code), getTag());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // -1 also ends checkShanyanEnable's polling, so a failed init does not make
                // callers wait the full timeout.
                CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanPhoneState(-1);
                Q1LogUtils.d(Q1Tag.Q1_LOGIN,TAG + "预取号失败：" + "errorCode:"+code+",msg:"+msg);
            }
        });
    }

    /**
     * 闪验 一键登录 调起闪验SDK授权页
     */
    @Override
    public void oneKeyLogin() {
        // Without a successful init this call does nothing at all: no auth page, no fallback
        // login.
        if (init) {
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginWayEnum.ONE_KEY_LOGIN);
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // Both portrait and landscape themes must be set before openLoginAuth so the page
            // renders correctly in either orientation.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                    ShanYanUiConfigHelper.getPortraitUiConfig(activity),
                    ShanYanUiConfigHelper.getLandscapeUiConfig(activity));
            OneKeyLoginManager.getInstance().openLoginAuth(false,
                    new OpenLoginAuthListener() {
                        @Override
                        public void getOpenLoginAuthStatus(int code, String result) {
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "getOpenLoginAuthStatus：" + " code==" + code + "   result==" + result);
                            // 1000 means the auth page was shown; any other code marks one-key
                            // login unsupported and immediately falls back to the normal login
                            // flow.
                            if (code == 1000) {
                                CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanSupport(true);
                                Q1Logger.report(ReportConstants.SHOW_ONEKEY_LOGIN_UI, null, getTag());
                                // Records the UI action "LL01" and uploads the collected actions.
                                uploadFinishPageActions("01");
                            } else {
                                CacheFactory.obtainRepository(ShanyanRepository.class).setShanyanSupport(false);
                                Q1Logger.report(ReportConstants.REQUEST_SHANYAN_AUTH_FAILED, ReportUtils.getPropertiesMap(result, code), getTag());
                                reportLoginTraceEvent(result, EventStreamEnum.Login.LLShowFail);
                                CacheFactory.obtainUseCase(LoginUseCase.class).login();
                            }
                        }
                    },
                    new OneKeyLoginListener() {
                        @Override
                        public void getOneKeyLoginStatus(int code, String result) {
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "getOneKeyLoginStatus Status：" + " code==" + code + "   result=" + result);
                            // The SDK's loading indicator is hidden before handling any result so
                            // it never stays visible after a failure or cancel.
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                            oneKeyLoginRlt(code, result);
                        }
                    });
        }
    }

    /**
     * 结束当前授权页界面
     */
    @Override
    public void finishAuthActivity() {
        Log.d(TAG, "finishAuthActivity" + init);
        // Besides closing the SDK page, this hides loading, uploads the "LL99" action and hides
        // the float ball's leave view; all of it is skipped if init never succeeded.
        if (init) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            setLoadingViewVisibility(false);
            uploadFinishPageActions("99");
            CacheFactory.obtainUseCase(FloatBallUseCase.class).setFloatLeaveViewGone();
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visibility) {
        OneKeyLoginManager.getInstance().setLoadingVisibility(visibility);
    }


    /**
     * 闪验检测
     */
    public void checkShanyanEnable(IShanyanLoginListener shanyanLoginListener){
        if(shanyanLoginListener == null){
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,TAG + "checkShanyanEnable() error. IShanyanLoginListener must not be null");
            return;
        }
        // Only states 0 and 1 are treated as "still pending"; any other value notifies the
        // listener at once on the calling thread.
        int supportStatess = CacheFactory.obtainRepository(ShanyanRepository.class).getShanyanPhoneState();
        if(supportStatess==0 || supportStatess==1)
        {
            // Polling runs on the IO pool so the caller's thread is not blocked by Thread.sleep.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    // Counts milliseconds waited; it is increased before each 200 ms sleep, so the
                    // check at 2000 still sleeps once more and the loop exits at 2200, about
                    // eleven sleeps in total.
                    int sleep = 0;
                    while (true) {
                        int supportStatess = CacheFactory.obtainRepository(ShanyanRepository.class).getShanyanPhoneState();
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN,TAG + "checkShanyanEnable() supportStatess:" + supportStatess+",mounts:"+sleep);
                        // Exits early as soon as pre-fetch has returned (2) or init failed (-1);
                        // interruptions are caught and polling continues.
                        if (supportStatess == 2 || supportStatess == -1 || sleep > 2000) {
                            break;
                        }
                        sleep += 200;
                        try {
                            Thread.sleep(200);
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN,TAG + "checkShanyanEnable() supportStatess sleep:"+ 200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The listener is always invoked on the MAIN pool, whichever way the loop
                    // ended.
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            shanyanLoginListener.onResult();
                        }
                    });
                }
            });
        } else{
            shanyanLoginListener.onResult();
        }
    }


    /**
     * 快捷登录
     * @param loginToken
     * @param callback
     */
    public void doQuickMobileLogin(String loginToken,InnerCallback<LoginEntity> callback) {
        // With no network the method returns silently and the callback is never called.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.SHANYAN)) return;
        // The request is tagged with login type 3 and forwards its outcome to the given callback.
        UserLoginCallback callbackInner = UserLoginCallback.params().loginType(3).callback(callback).build();
        LoginApiRequest.getInstance().quicklyMobile(loginToken,callbackInner);
    }

    /**
     * 一键登录 token登录
     * @param rtnCode
     * @param rlt
     */
    public void parseShanyanTokenLogin(int rtnCode, String rlt,InnerCallback<String> callback) {
        // An empty result returns without invoking the callback, leaving the caller with no
        // success or failure notification.
        if (TextUtils.isEmpty(rlt)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "doShanyanTokenLogin() error, token result must not be null");
            return;
        }
        try {
            JSONObject json = new JSONObject(rlt);
            // A result without a non-null "token" key also returns without reporting or calling
            // back.
            if (json.isNull("token")) return;
            String token = json.getString("token");
            setReportTrack(ReportConstants.REQUEST_SHANYAN_GETAUTH_SUC, rlt, rtnCode);
            if (callback != null) callback.onSuccess(token,rlt);
        } catch (Exception e) {
            // JSON parse errors are reported with the original return code and handed to
            // onFailure, which in oneKeyLoginRlt triggers the fallback login.
            setReportTrack(ReportConstants.REQUEST_SHANYAN_GETAUTH_FAILED, e.getMessage(), rtnCode);
            if (callback != null) callback.onFailure(rtnCode,e.getMessage());
        }
    }

    /**
     * 闪验一键登录结果
     */
    private void oneKeyLoginRlt(int rtnCode, String rlt) {
        // 1000 carries a token to exchange, 1011 is treated as the user closing the page, and
        // every other code falls back to the normal login.
        switch (rtnCode) {
            case 1000:
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_ONEKEY_LOGIN, null, getTag());
                reportLoginTraceEvent(EventStreamEnum.Login.ShanYanTokenSuc);
                parseShanyanTokenLogin(rtnCode, rlt,new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String token, String msg) {
                        // An empty token string still reaches onSuccess, so it is checked here and
                        // sent to the fallback login instead of the server.
                        if (TextUtils.isEmpty(token)) {
                            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "获取到的闪验token为空");
                            CacheFactory.obtainUseCase(LoginUseCase.class).login();
                            return;
                        }
                        doQuickMobileLogin(token);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG +
                                "onFailure() called with: errorCode = [" + code + "], msg = [" + msg +
                                "]   mSupported =FALSE");
                        CacheFactory.obtainUseCase(LoginUseCase.class).login();
                    }
                });
                break;
            case 1011:
                //关闭界面
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_CLOSE_UI, null, getTag());
                // A close records "LL98" and then, via uploadFinishPageActions, "LL99" before
                // uploading.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "98");
                uploadFinishPageActions("99");
                // Reports a cancelled login to the game with code 1000 and a null entity.
                UserCallbackManager.onLoginResult(1000, null, ResUtils.getString(R.string.q1_login_response_cancal));
                break;
            default:
                setReportTrack(ReportConstants.REQUEST_SHANYAN_GETAUTH_FAILED, rlt, rtnCode);
                reportLoginTraceEvent(rlt, EventStreamEnum.Login.ShanYanTokenFail);
                CacheFactory.obtainUseCase(LoginUseCase.class).login();
                break;
        }
    }

    /**
     * 快捷登录
     * @param loginToken
     */
    private void doQuickMobileLogin(String loginToken) {
            // Overloads the public doQuickMobileLogin, supplying the callback that closes the auth
            // page on success.
            doQuickMobileLogin(loginToken, new InnerCallback<LoginEntity>() {
                @Override
                public void onSuccess(LoginEntity loginEntity, String rlt) {
                    finishAuthActivity();
                }

                @Override
                public void onFailure(int password, String rlt) {
                    // Codes 2 and 3 close the auth page and show PhoneLoginPromptDialog with that
                    // code; code 2 additionally reports the no-bind alert. Any other code keeps
                    // the auth page open and shows the server message as a toast.
                    if (password == 3 || password == 2) {
                        finishAuthActivity();
                        //没绑定手机
                        if (password == 2)
                            Q1Logger.report(ReportConstants.SHOW_NOBIND_PHONE_ALERT, null, getTag());
                        //不是相同的手机号
                        Q1Logger.report(ReportConstants.SHOW_MOBILE_DIFF_BINDPHONE_ALERT, null, getTag());
                        UIManager.getInstance().show(LoginUIWindow.PhoneLoginPromptDialog, password);
                    } else
                        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class)
                                .getActivity(), rlt);
                }
            });
    }

    /**
     * Prefixes the suffix with pageId, so "01" becomes "LL01", then uploads the collected actions
     * under USER_ACTION_CODE.
     */
    private void uploadFinishPageActions(String lastPage) {
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + lastPage);
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
    }

    private void setReportTrack(String eventCode, String msg, int code) {
        Q1Logger.report(eventCode, ReportUtils.getPropertiesMap(msg, code), getTag());
    }

    /**
     * Attaches the SDK's result text under "message" so trace events carry the failure detail; the
     * overload below sends the event name alone.
     */
    private void reportLoginTraceEvent(String eventContent, EventStreamEnum.Login event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", eventContent);
        EventStatusEntity statusEntity = new EventStatusEntity(event.name(), params);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(statusEntity);
    }

    private void reportLoginTraceEvent(EventStreamEnum.Login event) {
        EventStatusEntity statusEntity = new EventStatusEntity(event.name());
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(statusEntity);
    }

}
