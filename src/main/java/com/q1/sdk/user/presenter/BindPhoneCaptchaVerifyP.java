/*
 * Presenter for verifying a phone by captcha and binding it. getCaptcha asks CaptchaUseCase to
 * send a code. On success it posts to two LiveDataBus channels and records the number in
 * LoginHelper. bingMobile first reports the confirm click with a masked number, then submits the
 * phone and captcha to BindUseCase. A successful bind hands control to
 * UpgradeStrategySign.doUpgradeBindSuc; a failure shows the server message as a toast.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.BindPhoneCaptchaVerifyC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.ui.pwd.strategy.UpgradeStrategySign;
import com.q1.sdk.user.usecase.BindUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

public class BindPhoneCaptchaVerifyP extends BasePresenter<BindPhoneCaptchaVerifyC.M, BindPhoneCaptchaVerifyC.V, Object> implements BindPhoneCaptchaVerifyC.P {



    @Override
    public BindPhoneCaptchaVerifyC.M initModel() {
        return null;
    }

    @Override
    public void getConfigData(Object data) {

    }


    /**
     * Builds the base map from ReportUtils, adds the code number under CODE_NUMBER and logs the
     * event under this presenter's tag, in the same shape as the captcha bind presenter.
     */
    private void reportTrack(String event, String loginType, int code, String codeNumber){
        HashMap<String,Object> pMap = ReportUtils.getPropertiesMap(loginType,code);
        pMap.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(event, pMap, getTag());
    }


    @Override
    public void getCaptcha(String phoneNumber) {
        // The literal 5 and CaptchaSendType.SEND_SMS are fixed arguments to CaptchaUseCase. The
        // phone number is the only value that comes from the caller.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phoneNumber,5, CaptchaSendType.SEND_SMS, new ISendCaptchaListener() {
            @Override
            public void onShowGoTextView() {

            }

            @Override
            public void onShowSucView(String msg) {
                // sendStatus tells listeners that the send succeeded, and startCountDown starts
                // the captcha input's countdown. Both are set to true only in this success
                // callback.
                LiveDataBus.get().with(BusConstant.CaptchaEngineBus.sendStatus,Boolean.class).setValue(true);
                LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown,Boolean.class).setValue(true);
                // Records the phone number in LoginHelper with the value 2, and only after a
                // successful send.
                LoginHelper.putMap(phoneNumber,2);
            }

            @Override
            public void onShowFailView(String msg) {

            }

            @Override
            public void onResultTrack(boolean sendSuc, String phoneNumber, int type, String codeNumber) {
                // Chooses between the bind-captcha success event and the failure event. The
                // arguments are forwarded to reportTrack unchanged.
                if (sendSuc) {
                    reportTrack(ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, phoneNumber,type,codeNumber);
                } else {
                    reportTrack(ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, phoneNumber,type,codeNumber);
                }
            }
        });
    }

    @Override
    public void bingMobile(String phoneNumber, String captcha) {

        // The click is reported before the request is sent, so it is logged whatever the outcome.
        // The mobile number is masked through StringUtil.getStarMobile, while the captcha is
        // logged as entered.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneNumber));
        map.put(ReportConstants.CAPTCHA, captcha);
        Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_CONFIRM, map, getTag());

        CacheFactory.obtainUseCase(BindUseCase.class).doBindMobile(phoneNumber, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String entity, String msg) {
                // A new UpgradeStrategySign is built on each success, and its doUpgradeBindSuc
                // runs the steps that follow the bind. This presenter itself neither releases
                // windows nor reports a success event here.
                UpgradeStrategySign sign = new UpgradeStrategySign();
                sign.doUpgradeBindSuc();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only toasts the server message. Unlike the confirm click, it is not
                // reported.
                showServerFailToast(msg);
            }

        });
    }

}
