/*
 * Presenter for the two steps of resetting a password by phone. getAccountList asks CaptchaUseCase
 * to send a code to the mobile number. On success it shows a toast, posts a tip with the masked
 * number and posts true to start the captcha countdown. queryAccountList then sends the code, with
 * the mobile, account and userId taken from the JumpBuilder, to AccountUseCase. On success it
 * reports the event and opens the reset-password dialog with that builder, so the builder must
 * already hold the mobile used in the first step.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.ResetPwdGetCaptchaC;
import com.q1.sdk.user.model.ResetPwdGetCaptchaM;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;

public class ResetPwdGetCaptchaP extends BasePresenter implements ResetPwdGetCaptchaC.P {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ResetPwdGetCaptchaC.M initModel() {
        // When no patch answers, a new ResetPwdGetCaptchaM becomes the model.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0],
                ResetPwdGetCaptchaC.M.class);
        if (result.isSupported) {
            return (ResetPwdGetCaptchaC.M) result.result;
        }
        return new ResetPwdGetCaptchaM();
    }

    @Override
    public void getConfigData(Object jsonResult) {

    }

    @Override
    public void getAccountList(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 799, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The code is requested under the LOGIN toast module, and mobile is captured by the
        // callback to build the tip.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).doGetCaptchaFromPhone(ToastCode.CodeModule.LOGIN, mobile, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result,String msg) {
                if (PatchProxy.proxy(new Object[]{result, msg}, this, changeQuickRedirect, false, 802,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The success toast is shown on the activity held by ContextRepository.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_send_verification_success));
                // The tip is the send-verification text, one space, then the number as masked by
                // StringUtil.getStarMobile, so the full mobile is never shown.
                String receivePhoneCodeTip = ResUtils.getString(R.string.q1_send_verification_for_phone) + " " + StringUtil.getStarMobile(mobile);
                LiveDataBus.get()
                        .with(BusConstant.ResetPwdGetCaptcha.updateTipTvSend, String.class)
                        .setValue(receivePhoneCodeTip);
                //开始倒计时
                LiveDataBus.get()
                        .with(BusConstant.CaptchaEditText.startCountDown, Boolean.class)
                        .setValue(true);
            }

            @Override
            public void onFailure(int code,String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 803,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // On failure only the server message is shown; the countdown is not started, so
                // the user can request the code again.
                showServerFailToast(msg);
            }
        });
    }

    @Override
    public void queryAccountList(String captcha, JumpBuilder updatePwdBuilder){
        if (PatchProxy.proxy(new Object[]{captcha, updatePwdBuilder}, this, changeQuickRedirect, false, 800,
                new Class[]{String.class, JumpBuilder.class}, void.class).isSupported) {
            return;
        }
        // updatePwdBuilder must not be null: its toString is called here, before any request is
        // made.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "updatePwdBuilder:"+ updatePwdBuilder.toString());
        // The mobile, account and userId are read from the builder, so the first step and this one
        // must use the same builder values.
        CacheFactory.obtainUseCase(AccountUseCase.class).doGetAccountsFromPhone(updatePwdBuilder.getMobile(),
                captcha, updatePwdBuilder.getAccount(), updatePwdBuilder.getUserId(), new InnerCallback<JumpBuilder>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JumpBuilder jumpBuilder,String msg) {
                        if (PatchProxy.proxy(new Object[]{jumpBuilder, msg}, this, changeQuickRedirect, false, 805,
                                new Class[]{JumpBuilder.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // The success report uses code 0; the failure report below carries the
                        // real errorCode.
                        Q1Logger.report(ReportConstants.REQUEST_PASTDUE_CAPTCHA_PWD_SUC,
                                ReportUtils.getPropertiesMap(msg, 0),
                                getTag());
                        // The dialog receives the caller's updatePwdBuilder; the jumpBuilder
                        // passed to onSuccess is not used here.
                        UIManager.getInstance().show(LoginUIWindow.AccountResetPassDialog, updatePwdBuilder);
                    }

                    @Override
                    public void onFailure(int errorCode,String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect,
                                false, 806, new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        Q1Logger.report(ReportConstants.REQUEST_PASTDUE_CAPTCHA_PWD_FAILED,
                                ReportUtils.getPropertiesMap(msg, errorCode),
                                getTag());
                        // A failed query only shows the server message, and the screen stays on
                        // the captcha step.
                        showServerFailToast(msg);
                    }
        });
    }

}
