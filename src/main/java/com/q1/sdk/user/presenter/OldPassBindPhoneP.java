/*
 * Handles binding a phone number before a password change. getCaptcha sends an SMS code and
 * reports the result as a bind event. When the send works, it also tells the captcha field to
 * start its countdown. bingMobile then binds the number with that code. If the server accepts, it
 * opens the set-password dialog in BIND_CHANGE_PASS mode, carrying the mobile and captcha forward.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.OldPassBindPhoneC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.OldPassBindPhoneM;
import com.q1.sdk.user.usecase.BindUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

public class OldPassBindPhoneP extends BasePresenter implements OldPassBindPhoneC.P {

    @Override
    public OldPassBindPhoneC.M initModel() {
        return new OldPassBindPhoneM();
    }

    @Override
    public void getConfigData(Object obj) {
    }

    @Override
    public void bingMobile(final String mobile, final String captcha) {
        // Binding happens before any password is set. The builder keeps mobile and captcha, the
        // same fields that OldPassSettingPassP.setPwd reads from its JumpBuilder when it submits
        // the new password.
        CacheFactory.obtainUseCase(BindUseCase.class).doBindMobile(mobile,captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data,String message) {
                JumpBuilder builder = new JumpBuilder();
                builder.setCaptcha(captcha);
                builder.setMobile(mobile);
                UIManager.getInstance().show(LoginUIWindow.OldPassSettingPassDialog,builder,
                        UpgradeEnum.PwdUpdateEnum.BIND_CHANGE_PASS);

            }

            @Override
            public void onFailure(int code, String message) {
                // No dialog is opened on failure; the server's message is shown as a toast and the
                // user stays on this screen.
                showServerFailToast(message);
            }
        });

    }

    @Override
    public void getCaptcha(final String phoneNumber) {
        // Always sends by SMS and passes the literal 5 unchanged to the use case. The page type
        // used in tracking comes back through onResultTrack.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phoneNumber, 5, CaptchaSendType.SEND_SMS, new ISendCaptchaListener() {

            @Override
            public void onResultTrack(boolean isSuc, String mobile,int pageType, String message) {
                if(isSuc){
                    reportTrack(ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, mobile, pageType, message);

                }else{
                    reportTrack(ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, mobile, pageType, message);

                }
            }

            @Override
            public void onShowGoTextView() {

            }

            @Override
            public void onShowSucView(String message) {

                // Only a successful send posts to the startCountDown channel. onShowFailView posts
                // nothing, so a failed send never starts the countdown.
                LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown,Boolean.class).setValue(true);
            }

            @Override
            public void onShowFailView(String message) {

            }
        });
    }

    /**
     * Used by both tracking branches. The properties come from the mobile and page type, the
     * server message goes under CODE_NUMBER, and the event is logged with this presenter's tag.
     */
    private void reportTrack(String messageID, String mobile,int pageType, String message) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(mobile, pageType);
        map.put(ReportConstants.CODE_NUMBER, message);
        Q1Logger.report(messageID, map, getTag());
    }
}
