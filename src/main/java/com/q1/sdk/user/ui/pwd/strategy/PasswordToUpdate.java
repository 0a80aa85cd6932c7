/*
 * Changes the password by proving the old one: oldPwd and newPwd go to
 * PasswordUseCase.postOldUpdatePwd, and userName and captcha are ignored. Only code in this
 * package can construct it.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class PasswordToUpdate implements IPwdStrategy {
    PasswordToUpdate() {
    }

    @Override
    public void setPassword(String userName, String newPwd, String oldPwd, String captcha, IPasswordListener listener) {
        CacheFactory.obtainUseCase(PasswordUseCase.class).postOldUpdatePwd(oldPwd, newPwd, listener);
    }
}
