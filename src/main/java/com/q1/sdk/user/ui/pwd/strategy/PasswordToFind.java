/*
 * Recovers a password by passing userName, newPwd and captcha to PasswordUseCase.findPassword, and
 * ignores oldPwd.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.listener.IFindPwdListener;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class PasswordToFind implements IPwdStrategy {
    PasswordToFind() {
    }

    @Override
    public void setPassword(String userName, String newPwd, String oldPwd, String captcha, IPasswordListener listener) {
        CacheFactory.obtainUseCase(PasswordUseCase.class).findPassword(userName, newPwd, captcha, listener, new IFindPwdListener() {
            @Override
            public void onCaptchaError() {
                // On a captcha error the bound-phone captcha dialog is shown again, so the user
                // can request and enter a new code.
                UIManager.getInstance().show(LoginUIWindow.UpdatePwdGetCaptchaDialog);
            }
        });
    }
}
