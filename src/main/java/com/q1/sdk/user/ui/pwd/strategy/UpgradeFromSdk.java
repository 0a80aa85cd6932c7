/*
 * Runs the follow-up actions used when the user center is not showing. Skipping either the
 * password step or the upgrade step shows the authentication hint. Setting a password finishes the
 * complete-info flow with SET_PWD.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.constants.CompleteConstant;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.usecase.SessionUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class UpgradeFromSdk implements IUpgradeStrategy {
    UpgradeFromSdk() {
    }

    @Override
    public void doSetPwdNextTime() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).showAuthenticationHint();
    }

    @Override
    public void doSetPwdSuc() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).onFinishCompleteInfo(CompleteConstant.SET_PWD);
    }

    @Override
    public void doUpgradeNextTime() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).showAuthenticationHint();
    }

    @Override
    public void doUpgradeBindSuc() {
        // The session is refreshed first, and BIND_PHONE completion runs only inside the success
        // callback, so completion sees the refreshed login state.
        CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, new IRefreshSessionListener() {
            @Override
            public void onSuccessMore(LoginEntity loginEntity) {
                CacheFactory.obtainUseCase(UserUiUseCase.class).onFinishCompleteInfo(CompleteConstant.BIND_PHONE);
            }

            @Override
            public void onFailureMore(int errCode, String errMsg) {

            }
        });
    }
}
