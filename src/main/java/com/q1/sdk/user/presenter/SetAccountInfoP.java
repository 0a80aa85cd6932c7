/*
 * Sets a username and password on the current account and checks whether a username is already
 * taken. setAccount validates the name, the password and network availability in that order, sends
 * the request through the model only when all pass, and on success refreshes the session; a failed
 * request shows the server's message. checkUserNameExist reports the click, queries
 * AccountUseCase, and shows the server's tip when the name exists.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.interf.SetAccountInfoC;
import com.q1.sdk.user.model.SetAccountInfoM;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.PasswordUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;

import java.util.HashMap;

/**
 * @description: 设置用户名的P层
 */
public class SetAccountInfoP extends BasePresenter implements SetAccountInfoC.P {

    @Override
    public SetAccountInfoC.M initModel() {
        return new SetAccountInfoM();
    }

    @Override
    public void setAccount(String userName, String userPwd, String authToken) {
        //检查账号是否合法
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class)
                .checkAccount(userName, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class)
                .checkPwd(userPwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((SetAccountInfoC.M) mModel).setAccount(userName, userPwd, authToken, new InnerCallback<String>() {
            @Override
            public void onSuccess(String o, String desc) {
                setAccountSuc(userName, userPwd);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                setAccountFail(errDesc);
            }
        });
    }

    @Override
    public void setAccountFail(String desc) {
        showServerFailToast(desc);
    }

    @Override
    public void setAccountSuc(String userName, String userPwd) {
        //刷新用户信息
        CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, null);

    }

    @Override
    public void getConfigData(Object o) {

    }

    /**
     * 异步验证账号存不存在
     */
    @Override
    public void checkUserNameExist(String userName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.ACCOUNT, userName);
        // The click is reported before the request, so it is logged even when the check later
        // fails.
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, map, getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class)
                .doCheckUserNameExist(userName, new InnerCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result, String desc) {
                        // A true result means the name exists, and the server's description is
                        // shown as a tip; false shows nothing.
                        if (result) {
                            Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(
                                    ContextRepository.class).getActivity(), desc);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errDesc) {
                        showServerFailToast(errDesc);
                    }
                });
    }
}
