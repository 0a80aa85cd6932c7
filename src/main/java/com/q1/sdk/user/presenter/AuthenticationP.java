/*
 * Presenter for real-name identity verification. getConfigData sends the tip text to the view over
 * the LiveDataBus and may open a reminder dialog. doIdAuth checks the ID number, works out the age
 * from it and runs AuthUseCase. The confirm-button flag goes to true when the request starts and
 * back to false in every callback that ends it. When a result arrives, handleAuthResult reads
 * readNameStatus from UserRepository and turns it into a user callback, a log report, a trace
 * event and a toast, using tipAuthResult and reportTraceEvent. State comes from repositories and
 * use cases fetched through CacheFactory, not from a model.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.interf.AuthenticationC;
import com.q1.sdk.user.listener.IAuthListener;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;
import com.q1.sdk.user.usecase.AuthUseCase;

import java.util.HashMap;

public class AuthenticationP extends BasePresenter implements AuthenticationC.P {

    @Override
    public AuthenticationC.M initModel() {
        return null;
    }

    @Override
    public void getConfigData(Object entity) {
        String realNameContent = CacheFactory.obtainUseCase(ConfigUseCase.class).getRealNameContent();
        String realNameContentRichText = CacheFactory.obtainUseCase(ConfigUseCase.class).getRealNameContentRichText();
        // The rich-text version is used whenever it is non-empty. Otherwise the plain content is
        // posted, even if that is empty too.
        if (!TextUtils.isEmpty(realNameContentRichText)) {
            LiveDataBus.get().with(BusConstant.Authentication.updateTipTv, String.class).setValue(realNameContentRichText);
        } else {
            LiveDataBus.get().with(BusConstant.Authentication.updateTipTv, String.class).setValue(realNameContent);
        }
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        //实名提醒：需要实时实名、当前实名未通过且未提示过时弹窗
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needAuthRealTime()
                && userInfo.getReadNameStatus() == 3
                && !CacheFactory.obtainRepository(AddictionRepository.class).getAuthTipStatus()) {
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog,
                    ResUtils.getString(R.string.q1_auth_tip));
        }
    }

    @Override
    public void doIdAuth(String name, String idNum) {
        // If checkIdCard rejects the number, the method returns before any auth request is made or
        // the button flag changes.
        if (!CacheFactory.obtainUseCase(AuthUseCase.class).checkIdCard(idNum)) {
            return;
        }
        // The age is computed once, before the request, and captured by the callbacks, so every
        // result path reports the same age to UserCallbackManager.
        int age = StringUtil.getAgeByIdCard(idNum);
        CacheFactory.obtainUseCase(AuthUseCase.class).doIdAuth(name, idNum, new IAuthListener() {
            @Override
            public void onStart() {
                // Every path that ends the request sets this flag back to false, so any new
                // terminal callback must also reset it.
                LiveDataBus.get().with(BusConstant.Authentication.authenticationConfirmBtn,
                        Boolean.class).setValue(true);
            }

            @Override
            public void onAuthFail(int result, String msg) {
                // On failure the server's result code goes both into the trace event and to the
                // game callback, after the server message is shown as a toast.
                reportTraceEvent(EventStreamEnum.Auth.authRltFail, result, msg);
                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                UserCallbackManager.onAuthResult(result, msg, age);
                LiveDataBus.get().with(BusConstant.Authentication.authenticationConfirmBtn,
                        Boolean.class).setValue(false);
            }

            @Override
            public void onIdCardLocked() {
                // A locked ID card produces a trace event with no extra fields and the block
                // dialog. UserCallbackManager.onAuthResult is not called on this path.
                CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                        new EventStatusEntity(EventStreamEnum.Auth.authRltLocked.name()));
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "封号结果xxxxxxxxxx2");
                UIManager.getInstance().show(LoginUIWindow.BlockTipDialog);
                LiveDataBus.get().with(BusConstant.Authentication.authenticationConfirmBtn,
                        Boolean.class).setValue(false);
            }

            @Override
            public void onAuthResult() {
                // The outcome is read from the stored user info, not from callback arguments.
                handleAuthResult(age);
                LiveDataBus.get().with(BusConstant.Authentication.authenticationConfirmBtn,
                        Boolean.class).setValue(false);
            }
        });
    }

    private void handleAuthResult(int age) {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        int mReadNameStatusResult = userInfo.getReadNameStatus();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "stopTimer() mReadNameStatusResult:" + mReadNameStatusResult);
        // Status 0, or any value outside 1 to 3, does nothing. For example, status 2 sends
        // callback code 0 and report USER_REAL_AUTH_ING, records trace authRltSuc, shows a
        // q1_auth_loading toast and then the welcome screen.
        switch (mReadNameStatusResult) {
            case 0:
                break;
            case 1:
                // 1-实名通过
                tipAuthResult(age, ReportConstants.USER_REAL_AUTH_SUC, R.string.q1_auth_suc, 0, true);
                new VisitorStrategySign().doShowWelcome();
                break;
            case 2:
                // 2-实名认证中
                tipAuthResult(age, ReportConstants.USER_REAL_AUTH_ING, R.string.q1_auth_loading, 0, true);
                new VisitorStrategySign().doShowWelcome();
                break;
            case 3:
                // 3-实名未通过
                tipAuthResult(age, ReportConstants.USER_REAL_AUTH_FAILED, R.string.q1_auth_fail, 1122, false);
                ToastCode toastCode = ToastCode.getAuthCode(ToastCode.CodeFrom.BC,
                        ToastCode.CodeDetailAuth.BC_THIRD_CALLBACK_01);
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
                break;
        }
    }

    /**
     * The steps run in a fixed order: game callback, log report, trace event, then the optional
     * toast.
     */
    private void tipAuthResult(int age, String reportId, int msgId, int code, boolean toast) {
        String msg = ResUtils.getString(msgId);
        UserCallbackManager.onAuthResult(code, msg, age);
        Q1Logger.report(reportId, null, getTag());
        // Only USER_REAL_AUTH_FAILED maps to authRltFail. Every other report id, including the
        // in-progress one, is recorded as authRltSuc, always with error code 0.
        if (ReportConstants.USER_REAL_AUTH_FAILED.equals(reportId)) {
            reportTraceEvent(EventStreamEnum.Auth.authRltFail, 0, msg);
        } else {
            reportTraceEvent(EventStreamEnum.Auth.authRltSuc, 0, msg);
        }
        if (!toast) {
            return;
        }
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
    }

    /**
     * The realNameStatus field is read from UserRepository when this runs, so in onAuthFail it
     * holds whatever status is stored at that moment.
     */
    private void reportTraceEvent(EventStreamEnum.Auth eventStreamEnum, int errorCode, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        map.put("realNameStatus", userInfo.getReadNameStatus());
        map.put("errorCode", errorCode);
        map.put("message", msg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                new EventStatusEntity(eventStreamEnum.name(), map));
    }

}
