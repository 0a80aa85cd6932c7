/*
 * Presenter that binds an account using a captcha. getSendCaptcha asks CaptchaUseCase to send a
 * code and, when the send succeeds, starts the captcha input's countdown through LiveDataBus.
 * bindAccount submits the phone number and captcha to BindUseCase. Both flows report their outcome
 * to Q1Logger under the presenter's tag. A successful bind releases every window held by
 * UIManager, and a failed bind shows the server message as a toast.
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
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.interf.BindByCaptchaC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.BindByCaptchaM;
import com.q1.sdk.user.usecase.BindUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

public class BindByCaptchaP extends BasePresenter<BindByCaptchaC.M, BindByCaptchaC.V, Object> implements BindByCaptchaC.P {

    @Override
    public BindByCaptchaC.M initModel() {
        return new BindByCaptchaM();
    }

    @Override
    public void getConfigData(Object data) {

    }

    /**
     * Builds the base property map from the second and third arguments via ReportUtils, adds the
     * code number under CODE_NUMBER, and logs the event under this presenter's tag.
     */
    private void reportTrack(String event, String loginType, int code, String codeNumber){
        HashMap<String,Object> pMap = ReportUtils.getPropertiesMap(loginType,code);
        pMap.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(event, pMap,getTag());
    }


    /**
     * engineType goes to CaptchaUseCase unchanged. Only the success callback and the track
     * callback act; the go-text and fail callbacks do nothing here.
     */
    @Override
    public void getSendCaptcha(String phoneNumber, final int engineType) {
        // 获取验证
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getSendCaptcha(ToastCode.CodeModule.LOGIN, phoneNumber, engineType, new ISendCaptchaListener() {
            @Override
            public void onShowGoTextView() {


            }

            @Override
            public void onShowSucView(final String msg) {
                // Posting true on the shared startCountDown channel lets the captcha input start
                // its countdown without this presenter holding a reference to the view.
                LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onShowFailView(final String msg) {

            }

            @Override
            public void onResultTrack(boolean sendSuc, String phoneNumber, int type, String codeNumber) {
                // Picks the success or failure event name. The phone number, type and code number
                // go to reportTrack as received.
                if (sendSuc) {
                    reportTrack(ReportConstants.REQUEST_BIND_ACCOUNT_GETECAPTCHA_SUC, phoneNumber,type,codeNumber);
                } else {
                    reportTrack(ReportConstants.REQUEST_BIND_ACCOUNT_GETECAPTCHA_FAILED, phoneNumber,type,codeNumber);
                }
            }
        });
    }

    @Override
    public void bindAccount(String phoneNumber, String captcha) {
        CacheFactory.obtainUseCase(BindUseCase.class).doBindAccount(phoneNumber, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String entity, String msg) {

                // Success is reported with code 0 and the server message, so it has the same
                // property layout as the failure event, which carries the server's code.
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_CAPTCHA_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());

                // 绑定成功，关闭所有窗口
                UIManager.getInstance().releaseALl();

            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_CAPTCHA_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                // showServerFailToast receives the server message unchanged. No windows are
                // released on failure, unlike on success.
                showServerFailToast(msg);
            }

        });
    }


}
