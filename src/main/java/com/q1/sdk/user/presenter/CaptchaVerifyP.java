/*
 * Drives the phone-and-captcha login step. It asks the captcha use case to send a code. It reports
 * the outcome as a track event and posts it as a Boolean on the sendStatus bus channel. Once the
 * user has a code, it asks the phone use case which accounts belong to the number. A successful
 * answer opens the result dialog with a JumpBuilder.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.CaptchaVerifyC;
import com.q1.sdk.user.listener.IAccountByPhoneCallback;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.CaptchaVerifyM;
import com.q1.sdk.user.usecase.CaptchaUseCase;
import com.q1.sdk.user.usecase.PhoneUseCase;

import java.util.HashMap;

/**
 * 需要获取验证码
 */

public class CaptchaVerifyP extends BasePresenter implements CaptchaVerifyC.P<JumpBuilder> {


    @Override
    public void getConfigData(JumpBuilder builder) {
    }


    @Override
    public CaptchaVerifyC.M initModel() {
        return new CaptchaVerifyM();
    }







    @Override
    public void queryAccountByPhone(final String mobile, final String captcha, boolean isExitFlag) {
        // The LOGIN module code and isExitFlag are passed through unchanged to the use case,
        // together with the typed mobile and captcha.
        CacheFactory.obtainUseCase(PhoneUseCase.class).queryAccountByPhone(ToastCode.CodeModule.LOGIN, mobile, captcha, isExitFlag, new IAccountByPhoneCallback<LoginEntity>() {
            @Override
            public void onQuerySuccess(LoginEntity entity ,String str) {
                // mobile and captcha are the method's own final arguments. They are copied next to
                // the returned account list, so the result dialog gets the same number and code
                // the query used.
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setAccountList(entity.getAccountList());
                jumpBuilder.setMobile(mobile);
                jumpBuilder.setCaptcha(captcha);
                UIManager.getInstance().show(LoginUIWindow.QueryAccountByPhoneResultDialog, jumpBuilder);
            }
        });

    }

    @Override
    public void getCaptcha(final String phoneNumber, CaptchaSendType captchaSendType) {
        // The send type chosen by the caller decides how the code is delivered. The literal 1 is
        // passed unchanged, and the same value is stored for the number on success.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phoneNumber, 1, captchaSendType, new ISendCaptchaListener() {
            @Override
            public void onResultTrack(boolean isSuc, String mobile,int pageType, String message) {
                if(isSuc){
                    reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_SUC, mobile, pageType, message);
                }else{
                    reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, mobile, pageType, message);
                }
            }

            @Override
            public void onShowGoTextView() {

            }

            @Override
            public void onShowSucView(String message) {
                // The number is stored with LoginHelper before true is posted, so the store has
                // already happened when sendStatus observers are notified.
                LoginHelper.putMap(phoneNumber, 1);
                LiveDataBus.get().with(BusConstant.CaptchaVerifyP.sendStatus, Boolean.class).setValue(true);
            }

            @Override
            public void onShowFailView(String message) {
                // Failure posts false on the same channel, so sendStatus listeners hear about both
                // outcomes and not just success.
                LiveDataBus.get().with(BusConstant.CaptchaVerifyP.sendStatus, Boolean.class).setValue(false);
            }
        });
    }

    /**
     * Used by both tracking branches. The base properties come from the mobile and page type, the
     * server message is added under CODE_NUMBER, and the event is logged with this presenter's
     * tag.
     */
    private void reportTrack(String messageID, String mobile,int pageType, String message) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(mobile, pageType);
        map.put(ReportConstants.CODE_NUMBER, message);
        Q1Logger.report(messageID, map, getTag());
    }
}
