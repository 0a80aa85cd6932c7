/*
 * Callback for phone-number login, built on UserLoginCallback with login type 1. It adds
 * captcha-login reports, saves the account with the phone number taken from LoginRepository, and
 * forwards the result to an optional inner callback. In both the success and the failure path, the
 * superclass handling runs first and the inner callback is notified last.
 */
package com.q1.sdk.user.callback;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

public class PhoneListLoginCallback extends UserLoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional; when it is null, results are only handled and reported here.
     */
    private final InnerCallback<LoginEntity> callback;

    public PhoneListLoginCallback(String phone, InnerCallback<LoginEntity> callback) {
        // The phone number is passed as the user name, and the login type is fixed at 1.
        super(new UserLoginCallback.Builder().userName(phone).loginType(1));

        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 244, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailure(errorCode, errorMessage);
        // errorMessage and errorCode become the properties of the failure report.
        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_LOGIN_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), getTag());
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(LoginEntity loginEntity, String customData) {
        if (PatchProxy.proxy(new Object[]{loginEntity, customData}, this, changeQuickRedirect, false, 243, new Class[]{LoginEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(loginEntity, customData);
        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_LOGIN_SUC, ReportUtils.getPropertiesMap(customData, 0), getTag());

        //保存登录类型
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(getLoginType());

        //保存账号
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        String userName = userInfo.getUserName();
        String phoneNumber = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
        // This addAccount overload takes an empty password and the cached phone number, and its
        // login type is the literal 1 rather than getLoginType().
        CacheFactory.obtainRepository(AccountRepository.class).addAccount(userName, "", phoneNumber, 1, userInfo);
        if (callback != null) {
            // The inner callback hears of success only after the account has been saved.
            callback.onSuccess(loginEntity, customData);
        }
    }

    @Override
    public void onSuccess(Object data, String customData) {
        if (PatchProxy.proxy(new Object[]{data, customData}, this, changeQuickRedirect, false, 245, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // data must be a LoginEntity or null, or the cast throws ClassCastException.
        onSuccess((LoginEntity) data, customData);
    }
}
