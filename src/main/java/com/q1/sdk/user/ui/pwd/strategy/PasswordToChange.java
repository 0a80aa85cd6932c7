/*
 * Sets a new password through PasswordUseCase.changePassword using only newPwd and the listener,
 * and ignores userName, oldPwd and captcha. The package-private constructor limits creation to
 * this package.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class PasswordToChange implements IPwdStrategy {
    PasswordToChange() {
    }

    @Override
    public void setPassword(String userName, String newPwd, String oldPwd, String captcha, IPasswordListener listener) {
        CacheFactory.obtainUseCase(PasswordUseCase.class).changePassword(newPwd, listener);
    }
}
