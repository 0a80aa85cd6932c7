/*
 * Shared success and failure handling for login callbacks; subclasses supply the user name,
 * password and login type that onSuccess uses to store the session and remember the account. On
 * success it clears the current user data, resets the recommended account and records the login
 * type. It then refreshes user info from the LoginEntity, reports the login, and finally saves the
 * account. On failure it only reports a failed login. The untyped InnerCallback onSuccess casts
 * its data to LoginEntity and forwards it to the typed overload.
 */
package com.q1.sdk.user.callback;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.user.utils.UserReportUtils;

public abstract class BaseLoginCallback implements InnerCallback {
    /**
     * Static patch redirect; when PatchProxy reports a call as supported, that method skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May return empty; addAccount then falls back to the user name from the refreshed UserInfo.
     */
    public abstract String getUserName();

    public abstract int getLoginType();

    public abstract String getPassword();

    public Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 238, new Class[]{}, Q1Tag.class);
        if (proxyResult.isSupported) {
            return (Q1Tag) proxyResult.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Only reports the failure; subclasses add any further notification.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {

        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 239, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserReportUtils.ReportLoginFail();
    }

    public void onSuccess(LoginEntity loginEntity, String customData) {
        if (PatchProxy.proxy(new Object[]{loginEntity, customData}, this, changeQuickRedirect, false, 237, new Class[]{LoginEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), "BaseLoginCallback.onSuccess");
        // Runs before handleLoginSuc, so the user info refresh below starts from cleared data.
        CacheFactory.obtainUseCase(LoginUseCase.class).clearCurUserInfos();

        //清除当前选择的推荐和提示账号（已登录）
        CacheFactory.obtainRepository(AccountRepository.class).setAccountRecommend("", "");

        //保存本次登录的类型
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(getLoginType());

        //保存登录信息
        handleLoginSuc(loginEntity, false);

        //保存账号
        addAccount();
    }

    /**
     * onSuccess is the only caller and passes false, so reportLoginSuc receives false for both of
     * its flags.
     */
    private void handleLoginSuc(LoginEntity loginEntity, boolean reportByServer) {
        if (PatchProxy.proxy(new Object[]{loginEntity, new Byte(reportByServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 240, new Class[]{LoginEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainUseCase(UserLoginUseCase.class).doRefreshUserInfo(loginEntity);
        UserReportUtils.reportLoginSuc(reportByServer, false);
    }

    private void addAccount() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 241, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //保存账号
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        String userName = getUserName();
        // Example: a login whose subclass returns an empty user name is stored under
        // userInfo.getUserName().
        if (TextUtils.isEmpty(userName)) {
            userName = userInfo.getUserName();
        }
        CacheFactory.obtainRepository(AccountRepository.class).addAccount(userName, getPassword(), getLoginType(), userInfo);
    }

    @Override
    public void onSuccess(Object data, String customData) {
        if (PatchProxy.proxy(new Object[]{data, customData}, this, changeQuickRedirect, false, 242, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // data must be a LoginEntity or null, or the cast throws ClassCastException.
        onSuccess((LoginEntity) data, customData);
    }
}
