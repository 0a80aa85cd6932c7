/*
 * Validates phone numbers and starts the phone-number account lookup used for phone login.
 * checkPhone shows a tip for the given module and returns false on bad input, which lets other use
 * cases, such as the captcha password reset, reuse it. queryAccountByPhone checks the captcha,
 * shows the privacy dialog while the user has not yet committed to logging in, checks the network,
 * and then sends the encrypted number with a PhoneLoginCallback wrapping the caller's callback.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.ToastCode.CodeDetailLogin;
import com.q1.sdk.common.constants.ToastCode.CodeFrom;
import com.q1.sdk.common.constants.ToastCode.CodeModule;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.callback.PhoneLoginCallback;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IAccountByPhoneCallback;
import com.q1.sdk.utils.MatcherUtils;

/**
 * 描述: 手机登陆
 */

public class PhoneUseCase implements IUseCase {
    /**
     * LOGIN reports a login error, BIND_PHONE builds a bind code and reports it through
     * BindUseCase, and any other module only shows the detail's message.
     */
    private void showTipsAndReport(CodeModule codeModule, CodeDetailLogin codeDetailLogin) {
        switch (codeModule) {
            case LOGIN:
                ToastCode toastCode = ToastCode.getLoginCode(CodeFrom.BC, codeDetailLogin);
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
                UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
                break;
            case BIND_PHONE:
                ToastCode bindCode = ToastCode.getBindCode(CodeFrom.BC, codeDetailLogin);
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), bindCode);
                CacheFactory.obtainUseCase(BindUseCase.class).reportSdkBindError(bindCode.errorCode, bindCode.errorMsg);
                break;
            default:
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), codeDetailLogin.msg());
        }
    }

    /**
     * 检查电话号码是否有效
     */
    public boolean checkPhone(String phoneNum, CodeModule codeModule) {
        //判断电话号码是否为空
        if (TextUtils.isEmpty(phoneNum)) {
            // A null or empty number fails first, with its own detail code, before the format
            // check.
            showTipsAndReport(codeModule, CodeDetailLogin.BC_PARAM_04);
            return false;
        }
        //判断电话号码格式是否正确
        if (!MatcherUtils.isNumber11(phoneNum)) {
            // MatcherUtils.isNumber11 decides the format, and it is applied to the plain number
            // before any encryption.
            showTipsAndReport(codeModule, CodeDetailLogin.BC_PARAM_06);
            return false;
        }
        return true;
    }

    /**
     * 手机登陆 根据手机号获取用户账号
     */
    public void queryAccountByPhone(CodeModule codeModule, String phoneNum, String phoneCode,
                                    boolean isUserCommitLogin, final IAccountByPhoneCallback<LoginEntity> loginCallback) {
        //检查验证码
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(phoneCode, codeModule)) {
            return;
        }
        // When the flag is false no request is made: the dialog gets the number and captcha in a
        // LoginPageInfo, and the method returns before the network check.
        if (!isUserCommitLogin){
            //若不是用户已经提交了登录的请求，需要本地弹出隐私政策供用户查看
            UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                    new LoginPageInfo(LoginPageInfo.LoginType.ACCOUNT, phoneNum, phoneCode));
            return;
        }
        //检查网络
        if (!NetWorkUtils.getNetworkStatus(codeModule, CodeFrom.BC)) {
            return;
        }
        // The callback is built with the plain number, before phoneNum is replaced by its
        // encrypted form below.
        final PhoneLoginCallback phoneLoginCallback = new PhoneLoginCallback(phoneNum, 1, loginCallback);
        int platCodeType = 4;//通过手机登陆
        //使用网络加密手机传输
        phoneNum = AESHelper.encrypt(phoneNum);
        //查询手机号对应的账号
        LoginApiRequest.getInstance().queryAccountByPhone(phoneNum, phoneCode, false, platCodeType, phoneLoginCallback);
    }

}
