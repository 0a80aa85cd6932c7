/*
 * Handles the phone binding or security-upgrade step. getCaptcha sends an SMS code and, on
 * success, signals the captcha engine and input field through LiveDataBus, records which flow sent
 * the code, and opens the bind-phone verification dialog; every result is reported under
 * bind-captcha event names. doNextTime handles skipping the step: depending on the bind-mobile
 * state from ConfigUseCase it either resets and restarts login or defers to the upgrade strategy.
 */
package com.q1.sdk.user.presenter;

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
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.SecurityUpgradeC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.SecurityUpgradeM;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.ui.pwd.strategy.UpgradeStrategySign;
import com.q1.sdk.user.usecase.CaptchaUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;

import java.util.HashMap;

/**
 * Title       换绑还是安全升级的Presenter
 */
public class SecurityUpgradeP extends BasePresenter implements SecurityUpgradeC.P {

    @Override
    public SecurityUpgradeC.M initModel() {
        return new SecurityUpgradeM();
    }

    @Override
    public void getCaptcha(String phone) {
        // Sends by SMS, tagged with the value 5 that CaptchaUseCase interprets.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phone,
                5, CaptchaSendType.SEND_SMS,
                new ISendCaptchaListener() {
                    @Override
                    public void onShowSucView(String desc) {
                        // Two channels are set: sendStatus tells captcha listeners the send
                        // succeeded, and startCountDown starts the resend timer in the input
                        // field.
                        LiveDataBus.get()
                                .with(BusConstant.CaptchaEngineBus.sendStatus, Boolean.class)
                                .setValue(true);
                        LiveDataBus.get()
                                .with(BusConstant.CaptchaEditText.startCountDown, Boolean.class)
                                .setValue(true);
                        //保存触发Captcha的源以便Captcha二次验证时区分来源
                        LoginHelper.putMap(phone, 2);
                        // Opened only after the source is recorded, so the recorded value is
                        // already present when the verification dialog runs its second check.
                        UIManager.getInstance()
                                .show(LoginUIWindow.BindPhoneCaptchaVerifyDialog, true);
                    }


                    @Override
                    public void onShowFailView(String desc) {

                    }

                    @Override
                    public void onShowGoTextView() {

                    }

                    @Override
                    public void onResultTrack(boolean isSuc, String description, int code,
                            String codeNumber) {
                        // Chooses the success or failure event name so both outcomes share
                        // reportTrack.
                        if (isSuc) {
                            reportTrack(
                                    ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC,
                                    description, code, codeNumber);
                        } else {
                            reportTrack(
                                    ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED,
                                    description, code, codeNumber);
                        }
                    }
                });
    }

    @Override
    public void doNextTime() {
        ConfigUseCase configuseCase = CacheFactory.obtainUseCase(
                ConfigUseCase.class);
        // Only bind-mobile state 3 takes the reset path; any other value falls through to the
        // upgrade strategy's next-time handling.
        if (configuseCase.getBindMobileState() == 3) {
            // The privacy-consent flag and the login info are both cleared before login() runs, so
            // the new login starts with no saved consent and no current user info.
            CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
            CacheFactory.obtainUseCase(LoginUseCase.class).clearInfo();
            CacheFactory.obtainUseCase(LoginUseCase.class).login();
        } else {
            //升级弹窗，不填手机号下一次跳转
            new UpgradeStrategySign().doUpgradeNextTime();
        }
    }

    @Override
    public void getConfigData(Object o) {

    }

    /**
     * Same report shape as the other captcha reports: the description-and-code map plus the code
     * number.
     */
    private void reportTrack(String reportName, String desc, int code, String codeNumber) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(desc, code);
        map.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(reportName, map, getTag());
    }
}
