/*
 * Validates a new password and submits it through UpgradeStrategySign for the cached user. It
 * passes along the old-password or captcha proof that the previous step left in the JumpBuilder.
 * Whether the login that follows succeeds or fails, every UI window is released. A failed password
 * set shows the server message and leaves the windows open.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.OldPassSettingPassC;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.model.OldPassSettingPassM;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.pwd.strategy.UpgradeStrategySign;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class OldPassSettingPassP extends BasePresenter implements OldPassSettingPassC.P {

    @Override
    public OldPassSettingPassC.M initModel() {
        return new OldPassSettingPassM();
    }

    @Override
    public void getConfigData(Object obj) {
    }


    @Override
    public void setPwd(final String pwd, final JumpBuilder jumpBuilder) {
        // If validation fails, the method returns before any request is made; the LOGIN module
        // code is handed to the check.
        if(!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(pwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        // jumpBuilder must be non-null, since toString is called on it here before anything else
        // reads it.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"jumpBuilder:"+jumpBuilder.toString());
        UpgradeStrategySign upgradeStrategySign = new UpgradeStrategySign();

        // The username comes from the cached user info. Each caller shown fills only one proof:
        // OldPasswordP sets an encrypted old password, and OldPassBindPhoneP sets mobile and
        // captcha. The other getter returns whatever an unset JumpBuilder holds.
        upgradeStrategySign.setPassword(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName(), pwd,
                jumpBuilder.getOldPass(), jumpBuilder.getCaptcha(), new IPasswordListener() {
                    @Override
                    public void onLoginSuc() {
                        UIManager.getInstance().releaseALl();
                    }

                    @Override
                    public void onLoginFail() {
                        UIManager.getInstance().releaseALl();
                    }

                    @Override
                    public void onSetPwdFail(String message) {
                        showServerFailToast(message);
                    }
                });

    }
}
