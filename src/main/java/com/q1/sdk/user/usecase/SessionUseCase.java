/*
 * Refreshes the login session using either stored or given tokens. The two-argument overload reads
 * the access and refresh tokens from LoginRepository and delegates to the four-argument one. If
 * either token is empty, that method reports -1101 without sending any request. Otherwise it posts
 * both tokens; on success it refreshes user info, updates AccountRepository from UserRepository
 * and then tells the listener. On failure it reports, shows a server tip and passes the code on,
 * and every path allows a null listener.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

/**
 * 功能：执行获取session相关操作
 */
public class SessionUseCase implements IUseCase {
    
    
    private static final String TAG = "SessionUseCase.";
    
    /**
     * Report events use this tag from Q1Object.Q1LoginObject, while local log lines use
     * Q1Tag.Q1_LOGIN.
     */
    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }
    
    /**
     * refreshSession refresh objects。
     *
     * @param refreshSessionListener refreshSessionListener
     */
    public void doRefreshSession(boolean showDialog, IRefreshSessionListener refreshSessionListener) {
        String accessToken = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        String refreshToken = CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken();
        // The refresh token goes before the access token here, matching the four-argument
        // signature, although the request below takes them in the opposite order.
        doRefreshSession(showDialog, refreshToken, accessToken, refreshSessionListener);
    }
    
    /**
     * refreshSession refresh objects。
     *
     * @param refreshSessionListener refreshSessionListener
     */
    public void doRefreshSession(boolean showDialog, String refreshToken, String accessToken, final IRefreshSessionListener refreshSessionListener) {
        // An empty or null token ends the call with code -1101 and "token is null", and no request
        // is sent.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "refreshSession() " +
                    "accessToken or refreshToken is null");
            if (null != refreshSessionListener) {
                refreshSessionListener.onFailureMore(-1101, "token is null");
            }
            return;
        }
        // showDialog is passed through as the request's last argument.
        LoginApiRequest.getInstance().refreshSession(accessToken, refreshToken, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity loginInfo, String message) {
                // doRefreshUserInfo runs before AccountRepository is updated from UserRepository's
                // current user info, and the listener is told only after both steps.
                Q1Logger.report(ReportConstants.REQUEST_REFRESH_SESSION_SUC, ReportUtils.getPropertiesMap(message, 0), getTag());
                // 更新个人信息
                CacheFactory.obtainUseCase(UserLoginUseCase.class).doRefreshUserInfo(loginInfo);
                //更新子账号信息
                CacheFactory.obtainRepository(AccountRepository.class).updateAccount(CacheFactory.obtainRepository(UserRepository.class).getUserInfo());
                if (null != refreshSessionListener) {
                    refreshSessionListener.onSuccessMore(loginInfo);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Q1Logger.report(ReportConstants.REQUEST_REFRESH_SESSION_FAILED, ReportUtils.getPropertiesMap(message, code), getTag());
                // The server message is shown as a tip on the current activity before the listener
                // hears of the failure.
                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                if (null != refreshSessionListener) {
                    refreshSessionListener.onFailureMore(code, message);
                }
            }
        }, showDialog);
    }
}
