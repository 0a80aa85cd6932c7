/*
 * Drives password recovery by phone in two steps: getSendCaptcha requests an SMS code through
 * CaptchaUseCase, and findPassword checks the code the user typed. A sent code starts the input
 * field's countdown through LiveDataBus, and a verified code opens the reset-password dialog with
 * the same phone and code. Each outcome is reported to the logging system under its success or
 * failure event name.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.interf.RetrievePassC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.RetrievePassM;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

public class RetrievePassP extends BasePresenter implements RetrievePassC.P {

    @Override
    public RetrievePassC.M initModel() {
        return new RetrievePassM();
    }

    @Override
    public void getSendCaptcha(String phone) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class)
                .getSendCaptcha(ToastCode.CodeModule.LOGIN, phone, 4, new ISendCaptchaListener() {
                    @Override
                    public void onShowSucView(String desc) {
                        // Posting true on the countdown channel lets the captcha input field start
                        // its resend timer without this presenter holding a reference to it.
                        LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class)
                                .setValue(true);
                    }

                    // A failed send needs no extra view here; the failure is still reported
                    // through onResultTrack.
                    @Override
                    public void onShowFailView(String desc) {

                    }

                    @Override
                    public void onShowGoTextView() {

                    }

                    @Override
                    public void onResultTrack(boolean isSuc, String description, int code, String codeNumber) {
                        // Picks the success or failure event name so both outcomes share
                        // reportTrack.
                        if (isSuc) {
                            reportTrack(ReportConstants.REQUEST_FINDPW_CAPTCHA_SUC, description, code, codeNumber);
                        } else {
                            reportTrack(ReportConstants.REQUEST_FINDPW_CAPTCHA_FAILED, description, code, codeNumber);
                        }
                    }
                });
    }

    @Override
    public void findPassword(String phone, String captcha) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class)
                .reqCheckCaptcha(ToastCode.CodeModule.LOGIN, phone, captcha, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String id, String desc) {
                        // Success is reported with code 0 because this callback carries no code.
                        Q1Logger.report(ReportConstants.REQUEST_FINDPW_SUC,
                                ReportUtils.getPropertiesMap(desc, 0), RetrievePassP.this.getTag());
                        // The phone and captcha that passed the check are handed to the reset
                        // dialog as its arguments.
                        UIManager.getInstance().show(LoginUIWindow.ResetPassDialog, phone, captcha);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        Q1Logger.report(ReportConstants.REQUEST_FINDPW_FAILED, ReportUtils.getPropertiesMap(desc,
                                code), RetrievePassP.this.getTag());
                        showServerFailToast(desc);
                    }
                });
    }

    @Override
    public void getConfigData(Object o) {

    }

    /**
     * Builds the usual description-and-code property map, then adds the code number so the report
     * carries both the numeric code and that extra value.
     */
    private void reportTrack(String reportName, String desc, int code, String codeNumber) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(desc, code);
        map.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(reportName, map, getTag());
    }
}
