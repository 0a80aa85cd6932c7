/*
 * Turns raw login, token-refresh, password-change-login and real-name-auth results into result
 * objects and passes them to the login service. A plain login first ends the login trace for codes
 * 0 and 1000 and flags a new user once. It then reports success or error events; on success it
 * also updates login state, clears role data and fetches hotfix patches. A successful result may
 * need the privacy agreement accepted before it reaches the login service, and refusing it exits
 * the app instead of delivering the result.
 */
package com.q1.sdk.user.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.service.impl.UserStateServiceImpl;
import com.q1.sdk.user.usecase.LoginUseCase;

public class UserCallbackManager {

    /**
     * Attached as the msg extension on error reports.
     */
    private static final String form = "from=AndroidSdk";

    /**
     * 登录结果，登录、切换账号、满足条件自动登领
     */
    public static void onLoginResult(int code, UserInfo userInfo, String message) {
        // Runs first, so the trace ends for success (0) and for code 1000 whatever the later steps
        // do.
        endGameLoginReportTrace(code);
        LoginResult loginResult = new LoginResult();
        loginResult.setResult(code);
        loginResult.setMessage(message);
        // The new-user mark is consumed here: it is set on the UserInfo and removed from the state
        // service, so a later login of the same user is not flagged again.
        if (null != userInfo && UserStateServiceImpl.getInstance().isNewUser(userInfo.getUserId())) {
            userInfo.setNewUser(true);
            UserStateServiceImpl.getInstance().removeNewUser(userInfo.getUserId());
        }
        loginResult.setUserInfo(userInfo);
        Q1LogUtils.d(getTag(), "onLoginResult, code = " + code);
        // Kept as a string so that case 1000 can replace it with the toast code's own error code.
        String errorCode = String.valueOf(code);
        switch (code) {
            case 0:
                // Login state changes only on success here, unlike the password-change path.
                CacheFactory.obtainUseCase(LoginUseCase.class).loginStateChange(code);
                GameDataManager.getInstance().clearRoleData();
                // The sdkLogin event is skipped when running as a channel SDK.
                if (!PluginTools.isChannelSDK()) {
                    Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                            .action("sdkLogin")
                            .target(ReportTarget.BC_USER)
                            .target(ReportTarget.THINKING_SDK)
                            .track();
                }
                reportLoginSucCallback(userInfo);
                fetchPatches(userInfo);
                break;
            case 1000:  // BC账号问题，不用弹出原因
                // Code 1000 reports the BC_PARAM_11 toast code and message instead of the
                // server's. The replaced message only reaches the report, because loginResult
                // already holds the original one.
                ToastCode toastBCCode1000 = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_11);
                errorCode = toastBCCode1000.errorCode;
                message = toastBCCode1000.errorMsg;
                reportSdkLoginError(errorCode, message);
                break;
            // Code 100201402 reports an extra simulatorLoginError event, then falls through so the
            // generic sdkLoginError is reported as well.
            case 100201402:
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("simulatorLoginError")
                        .ext("msg", form)
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                // fall through
            default:
                reportSdkLoginError(errorCode, message);
                break;
        }
        // Every code goes through here; non-zero results are passed on without the privacy check.
        showConfidential(loginResult);
    }

    public static void onUpdateTokenResult(String userId, int code) {
        Q1Logger.report(ReportConstants.UPGRADE_GAME_REFRESH_TOKEN, null, getTag());
        Q1InnerDefaultCallback.getInstance().onUpdateTokenCallback(userId, code);
    }

    public static void onChangPasswordLoginResult(int code, UserInfo user, String msg) {
        // Login state changes for every code, not only 0. No trace, events, patches or privacy
        // dialog are involved.
        CacheFactory.obtainUseCase(LoginUseCase.class).loginStateChange(code);
        LoginResult loginResult = new LoginResult();
        loginResult.setResult(code);
        loginResult.setMessage(msg);
        if (null != user && UserStateServiceImpl.getInstance().isNewUser(user.getUserId())) {
            user.setNewUser(true);
            UserStateServiceImpl.getInstance().removeNewUser(user.getUserId());
        }
        loginResult.setUserInfo(user);
        ServiceFactory.obtainLoginService().handleChangPasswordLoginCallback(loginResult);
    }

    public static void onAuthResult(int result, String message, int age) {
        AuthResult authResult = new AuthResult();
        authResult.setResult(result);
        authResult.setMessage(message);
        authResult.setAge(age);
        ServiceFactory.obtainLoginService().handleAuthCallback(authResult);
    }

    /**
     * 登陆成功回调给游戏之后的上报
     */
    private static void reportLoginSucCallback(UserInfo userInfo) {
        // Without user info there is no id or session to report, so only a local error is logged.
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportLoginSucCallback info 为空");
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("login_suc_callback")
                .params("userId", userInfo.getUserId())
                .params("token", userInfo.getSession())
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }


    /**
     * Asks for the hotfix patches of the modules started (Q1MenderManager.initQ1Mender) now that
     * the player is known.
     */
    private static void fetchPatches(UserInfo userInfo) {
        GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
        // A null user sends an empty user id with the app id, pid and device uuid.
        Q1MenderManager.fetchAllPatch(gameConfig.getAppId(), gameConfig.getPid(),
                userInfo == null ? "" : userInfo.getUserId(), CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    public static void reportSdkLoginError(String errorCode, String errorMsg) {
        LogRequest.ReportBuilder builder = Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("sdkLoginError")
                .ext("msg", form)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        // Message and error code are attached only when a message exists; an empty or null message
        // reports the bare event without the error code.
        if (!TextUtils.isEmpty(errorMsg)) {
            builder.ext("message", errorMsg).ext("error_code", errorCode);
        }
        builder.track();
    }

    /**
     * 显示同意隐私弹窗
     */
    private static void showConfidential(LoginResult loginResult) {
        if (loginResult.getResult() != 0) {
            ServiceFactory.obtainLoginService().handleLoginResult(loginResult);
            return;
        }
        // Both values come from the init config, so it must be loaded before a successful login
        // reaches this point.
        int confidentialEnable = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getConfidentialEnable();
        String confidentialUrl = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getConfidentialUrl();
        boolean isConfidentialityAllAgree = CacheFactory.obtainRepository(PrivacyRepository.class).isConfidentialityAgreementAgree();
        // The dialog is skipped when it is disabled (0), when no URL is configured or when the
        // player has already agreed; the result is then delivered at once.
        if (confidentialEnable == 0 ||
                TextUtils.isEmpty(confidentialUrl) || isConfidentialityAllAgree) {
            ServiceFactory.obtainLoginService().handleLoginResult(loginResult);
            return;
        }
        UIManager.getInstance().show(CommonUIWindow.PrivacyWebViewDialog, new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
                // On success the result is delivered only after agreement, so the game waits until
                // the player answers.
                ServiceFactory.obtainLoginService().handleLoginResult(loginResult);
            }

            @Override
            public void onRefused() {
                try {
                    // Exit is posted to the main looper 500 ms later instead of running inside the
                    // dialog callback; on refusal the login result is never delivered.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private static void endGameLoginReportTrace(int code) {
        // Only success and code 1000 end the trace; other codes do not end it here.
        if (code == 1000 || code == 0) {
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).endGameLoginReportTrace();
        }
    }
}
