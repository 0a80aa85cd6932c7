/*
 * Presenter for phone-number login. doNext gates on privacy consent, then either requests an SMS
 * captcha or skips the request by saving the phone in LoginRepository and opening the captcha
 * dialog. getCaptcha delegates to CaptchaUseCase and reacts to its listener callbacks by recording
 * the send, opening the dialog, posting to the LiveDataBus and reporting success or failure.
 * getConfigData prefills the phone field from a JumpBuilder or from the stored phone.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.PhoneLoginC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.CaptchaUseCase;

import java.util.HashMap;

/**
 * 手机号登录
 */

public class PhoneLoginP extends BasePresenter implements PhoneLoginC.P<JumpBuilder> {

    /**
     * Returns no model, since every action here goes through use cases, helpers and the bus
     * instead.
     */
    @Override
    public PhoneLoginC.M initModel() {
        return null;
    }

    /**
     * Builds the report properties from the phone and source, adds the captcha code number, and
     * reports under the given key with this presenter's tag.
     */
    private void reportTrack(String key, String phone, int from, String codeNumber) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(phone, from);
        map.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(key, map, getTag());
    }

    /**
     * 点击下一步
     *
     * @param agreePrivacy 是否同意协议
     * @param phone        请求验证码的手机号
     */
    @Override
    public void doNext(boolean agreePrivacy, final String phone) {
        // Unlike OtherLoginP, the entered phone number is put into the agreement dialog's page
        // info, so it travels with the PHONE login type.
        if (!agreePrivacy) {
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
                UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                        new LoginPageInfo(LoginPageInfo.LoginType.PHONE,
                                phone,
                                ""));
                return;
            }
        }

        // LoginHelper.isSendCode with source 1 decides whether a new SMS is sent. Otherwise no
        // request is made, and the captcha dialog opens with false instead of the true passed
        // after a fresh send.
        if (LoginHelper.isSendCode(phone, 1)) {
            getCaptcha(phone);
        } else {
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);

            UIManager.getInstance().show(LoginUIWindow.CaptchaVerifyDialog, false);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    @Override
    public void getCaptcha(final String phone) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phone, 1,
                CaptchaSendType.SEND_SMS, new ISendCaptchaListener() {

                    @Override
                    public void onShowSucView(String message) {
                        // Records the send with the same arguments (phone, 1) that doNext passes
                        // to isSendCode, before opening the dialog with true.
                        LoginHelper.putMap(phone, 1);

                        UIManager.getInstance().show(LoginUIWindow.CaptchaVerifyDialog, true);
                    }

                    @Override
                    public void onShowFailView(String errorMsg) {
                    }

                    @Override
                    public void onShowGoTextView() {
                        // Posts true on showGoTextView so the view can react. This presenter does
                        // nothing else on that callback.
                        LiveDataBus.get()
                                .with(BusConstant.PhoneLogin.showGoTextView, Boolean.class)
                                .setValue(true);
                    }

                    @Override
                    public void onResultTrack(boolean success, String phone, int from,
                                              String codeNumber) {
                        // The phone reported here is the callback's own parameter, which shadows
                        // the outer phone argument of getCaptcha.
                        if (success) {
                            reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_SUC, phone, from,
                                    codeNumber);
                        } else {
                            reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, phone, from,
                                    codeNumber);
                        }
                    }
                });
    }

    /**
     * 外部接口根据用户名显示
     *
     * @param builder builder
     */
    @Override
    public void getConfigData(JumpBuilder builder) {
        // A non-null builder always wins, even if its account is empty. The stored phone is used
        // only when no builder is given and the phone is non-empty; otherwise nothing is posted.
        if (builder != null) {
            LiveDataBus.get()
                    .with(BusConstant.PhoneLogin.autoFillAccount, String.class)
                    .setValue(builder.getAccount());
        } else {
            String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            if (!TextUtils.isEmpty(phone)) {
                LiveDataBus.get()
                        .with(BusConstant.PhoneLogin.autoFillAccount, String.class)
                        .setValue(phone);
            }
        }
    }
}
