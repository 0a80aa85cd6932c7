/*
 * Validates an account name and password, checks the network, then sends an encrypted password
 * login or register-and-login request. Both public flows run the same three checks in the same
 * order: account, password, network. A failed check returns at once without calling the callback.
 * On success they build a UserLoginCallback that holds the plain username, password and caller
 * callback. Only the AES-encrypted copies of the username and password go to LoginApiRequest.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;

public class AccountLoginUseCase implements IUseCase {
    private static final String TAG = "AccountLoginUseCase." ;

    /**
     * Returns false for a null or empty name and true otherwise. On failure it shows the
     * BC_PARAM_01 login toast. For the OTHER module it only shows the tip; every other module also
     * reports the toast and raises an SDK login error through UserCallbackManager.
     */
    public boolean checkAccount(String user, ToastCode.CodeModule module) {
        if (TextUtils.isEmpty(user)) {
            ToastCode toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_01);
            if(ToastCode.CodeModule.OTHER.equals(module)){
                Q1ToastUtils.showTips( CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode.toastMsg);
            }else{
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),toastCode);
                UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
            }
           return false;
        }else{
            return true;
        }

    }

    /**
     * 使用用户名密码登录
     *
     * @param userName 用户名
     * @param passWord 密码
     * @param callback 回调
     */
    public void doLoginByPassword(String userName, String passWord, InnerCallback<LoginEntity> callback) {
        /******** 检测参数 ********/
        if (!checkAccount(userName,ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(passWord , ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus( ToastCode.CodeModule.LOGIN,  ToastCode.CodeFrom.BC)) {
            return;
        }

        // Login type 2 is the same key that makeSwAccountList reads for the account-login group.
        UserLoginCallback loginCallback = UserLoginCallback.params()
                .loginType(2)
                .userName(userName)
                .passWord(passWord)
                .callback(callback)
                .build();

        LoginApiRequest.getInstance().loginByPassword(AESHelper.encrypt(userName), AESHelper.encrypt(passWord), loginCallback);

    }

    /**
     * Works like doLoginByPassword, except isAutoAccount becomes the login type unchanged, for
     * example the 5 or 6 that getLoginType returns.
     */
    public void doRegisterAndLogin(String userName, String passWord, int isAutoAccount, InnerCallback<LoginEntity> callback) {

        /******** 检测参数 ********/
        if (!checkAccount(userName,ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(passWord, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        UserLoginCallback loginCallback = UserLoginCallback.params()
                .loginType(isAutoAccount)
                .userName(userName)
                .passWord(passWord)
                .callback(callback)
                .build();

        LoginApiRequest.getInstance().registerAndLogin(AESHelper.encrypt(userName), AESHelper.encrypt(passWord), loginCallback);
    }

}
