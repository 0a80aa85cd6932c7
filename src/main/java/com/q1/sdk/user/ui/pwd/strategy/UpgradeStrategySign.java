/*
 * Picks both strategies once, at construction, and forwards calls to them. The upgrade strategy
 * depends on whether the user center is showing. The password strategy depends on the
 * PwdUpdateEnum held by ManagerStateHelper at that moment, so a later change of that state does
 * not affect an existing instance. Each forwarding method logs an error and returns when its
 * strategy is null.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.repository.UserCenterRepository;

public class UpgradeStrategySign {
    /**
     * Stays null when the enum is null or a value with no case, and then setPassword only logs.
     */
    private IPwdStrategy mPwdStrategy;
    private IUpgradeStrategy mUpgradeStrategy;

    public UpgradeStrategySign() {
        if (CacheFactory.obtainRepository(UserCenterRepository.class).isShowUserCenter()) {
            mUpgradeStrategy = new UpgradeFromUserCenter();
        } else {
            mUpgradeStrategy = new UpgradeFromSdk();
        }
        UpgradeEnum.PwdUpdateEnum pwdUpdateEnum = ManagerStateHelper.getInstance().getPwdUpdateEnum();
        // With no current password flow the constructor returns early. The upgrade strategy is
        // already set, so the upgrade methods still work.
        if (pwdUpdateEnum == null) {
            return;
        }
        switch (pwdUpdateEnum) {
            case UPDATE_OLD_PASS:
                mPwdStrategy = new PasswordToUpdate();
                break;
            case BIND_CHANGE_PASS:
                mPwdStrategy = new PasswordToChange();
                break;
            case UPDATE_CAPTCHA_FIND_PASS:
                mPwdStrategy = new PasswordToFind();
                break;
            default:
                break;

        }
    }

    public void doSetPwdNextTime() {
        if (mUpgradeStrategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IUpgradeStrategy 实例化异常");
            return;
        }
        mUpgradeStrategy.doSetPwdNextTime();
    }

    public void doSetPwdSuc() {
        if (mUpgradeStrategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IUpgradeStrategy 实例化异常");
            return;
        }
        mUpgradeStrategy.doSetPwdSuc();
    }

    public void doUpgradeNextTime() {
        if (mUpgradeStrategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IUpgradeStrategy 实例化异常");
            return;
        }
        mUpgradeStrategy.doUpgradeNextTime();
    }

    public void doUpgradeBindSuc() {
        if (mUpgradeStrategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IUpgradeStrategy 实例化异常");
            return;
        }
        mUpgradeStrategy.doUpgradeBindSuc();
    }

    public void setPassword(String userName, String newPwd, String oldPwd, String captcha, IPasswordListener listener) {
        if (mPwdStrategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IUpgradeStrategy 实例化异常");
            return;
        }
        // The arguments are passed on unchanged, and the chosen strategy decides which ones
        // matter. For example, UPDATE_CAPTCHA_FIND_PASS uses userName, newPwd and captcha, while
        // UPDATE_OLD_PASS uses oldPwd and newPwd.
        mPwdStrategy.setPassword(userName, newPwd, oldPwd, captcha, listener);
    }
}
