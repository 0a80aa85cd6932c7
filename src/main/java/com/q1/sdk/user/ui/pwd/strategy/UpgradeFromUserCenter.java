/*
 * Runs the follow-up actions used when the user center is showing. Every skip or success ends with
 * UIManager.releaseALl.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;

public class UpgradeFromUserCenter implements IUpgradeStrategy {
    UpgradeFromUserCenter() {
    }

    @Override
    public void doSetPwdNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doSetPwdSuc() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doUpgradeNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doUpgradeBindSuc() {
        // The user center state is set to 0 and a refresh is started with no listener. The windows
        // are released right away, without waiting for the refresh result.
        CacheFactory.obtainUseCase(LoginUseCase.class).userCenterStateChange(0);
        CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, null);
        UIManager.getInstance().releaseALl();
    }
}
