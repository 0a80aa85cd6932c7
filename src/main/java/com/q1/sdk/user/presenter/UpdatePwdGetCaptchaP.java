/*
 * Drives the captcha step of changing a password. It asks CaptchaUseCase to send a code to an
 * account, then verifies the code the user enters and, when the check passes, opens the
 * old-password settings dialog with the account and captcha. Results reach the UI through
 * LiveDataBus channels and UIManager, and every request outcome is reported through Q1Logger. Each
 * method and callback first offers the call to PatchProxy with the static changeQuickRedirect and
 * returns early when a patch handles it. initModel supplies an UpdatePwdGetCaptchaM unless a patch
 * returns another model.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.UpdatePwdGetCaptchaC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.UpdatePwdGetCaptchaM;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

public class UpdatePwdGetCaptchaP extends BasePresenter implements UpdatePwdGetCaptchaC.P {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the report properties from the message and result code with ReportUtils, adds the
     * request code under CODE_NUMBER, and sends them under the given event name with this
     * presenter's tag.
     */
    private void reportTrack(String reportCode, String message, int code, String reqCode) {
        if (PatchProxy.proxy(new Object[]{reportCode, message, new Integer(code), reqCode}, this, changeQuickRedirect, false, 877, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> success = ReportUtils.getPropertiesMap(message, code);
        success.put(ReportConstants.CODE_NUMBER, reqCode);
        Q1Logger.report(reportCode, success, getTag());
    }

    @Override
    public void getConfigData(Object object) {
    }

    @Override
    public void getSendCaptcha(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 876, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends through the LOGIN toast module with a fixed argument of 4; the outcome arrives
        // only through the listener callbacks below.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getSendCaptcha(ToastCode.CodeModule.LOGIN, account, 4, new ISendCaptchaListener() {
            @Override
            public void onShowSucView(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 881, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts the captcha field's countdown before the tip is posted, so the timer
                // begins as soon as the send succeeds.
                LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class).setValue(true);
                CaptchaEngineBean captchaEngineBean = new CaptchaEngineBean();
                // StringUtil colors the server message using the application context from
                // ContextRepository, and the bean is then published on updateTipTvSend with the
                // common text color resource.
                captchaEngineBean.setTipText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), message));
                captchaEngineBean.setTipTextResColor(R.color.color_text_common);
                LiveDataBus.get().with(BusConstant.UpdatePwdGetCaptcha.updateTipTvSend, CaptchaEngineBean.class).setValue(captchaEngineBean);
            }

            // These two callbacks make no UI change here; only the success view and tracking act
            // on the send result.
            @Override
            public void onShowGoTextView() {
            }

            @Override
            public void onShowFailView(String message) {
            }

            @Override
            public void onResultTrack(boolean success, String message, int code, String reqCode) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message, new Integer(code), reqCode}, this, changeQuickRedirect, false, 882, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    UpdatePwdGetCaptchaP.this.reportTrack(ReportConstants.REQUEST_FINDPW_CAPTCHA_SUC, message, code, reqCode);
                } else {
                    UpdatePwdGetCaptchaP.this.reportTrack(ReportConstants.REQUEST_FINDPW_CAPTCHA_FAILED, message, code, reqCode);
                }
            }
        });
    }

    @Override
    public void reqCheckCaptcha(String phoneOrMail, String captcha) {
        if (PatchProxy.proxy(new Object[]{phoneOrMail, captcha}, this, changeQuickRedirect, false, 878, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback captures the entered account and captcha, so on success the same pair goes
        // to the next dialog without being stored on the presenter.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).reqCheckCaptcha(ToastCode.CodeModule.LOGIN, phoneOrMail, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 883, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is reported with a code of 0 because this callback supplies no result
                // code.
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_BIND_PHONE_SUC, ReportUtils.getPropertiesMap(message, 0), UpdatePwdGetCaptchaP.this.getTag());
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setCaptcha(captcha);
                jumpBuilder.setAccount(phoneOrMail);
                // Opens OldPassSettingPassDialog in UPDATE_CAPTCHA_FIND_PASS mode, and the builder
                // carries the verified captcha and account into that step.
                UIManager.getInstance().show(LoginUIWindow.OldPassSettingPassDialog, jumpBuilder, UpgradeEnum.PwdUpdateEnum.UPDATE_CAPTCHA_FIND_PASS);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 884, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_BIND_PHONE_FAILED, ReportUtils.getPropertiesMap(message, errorCode), UpdatePwdGetCaptchaP.this.getTag());
                // The failure report carries the server's error code, and the same server message
                // is then shown as a toast through the inherited helper.
                UpdatePwdGetCaptchaP.this.showServerFailToast(message);
            }
        });
    }

    @Override
    public UpdatePwdGetCaptchaC.M initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], UpdatePwdGetCaptchaC.M.class);
        if (result.isSupported) {
            return (UpdatePwdGetCaptchaC.M) result.result;
        }
        return new UpdatePwdGetCaptchaM();
    }
}
