/*
 * Binds a phone number or an account to the current user, and reports bind errors. Each doBind
 * method checks its inputs with other use cases obtained from CacheFactory, then checks the
 * network. Only then does it call a LoginApiRequest endpoint; a failed check returns without
 * calling inCallback. Phone binding reports a success or failure event and, on success, clears the
 * cached phone-login object. The two account-binding methods, by captcha or by password, request a
 * session refresh on success. Both publish a BindingResult through CallbackManager before
 * forwarding to inCallback, and getTag supplies the log tag for every report here.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.user.R;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.http.LoginApiRequest;

public class BindUseCase implements IUseCase {

    /**
     * Reads the tag from Q1Object.Q1LoginObject on every call rather than caching it.
     */
    private Q1Tag getTag() {
        return  Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 绑定手机号
     *
     * @param phone       手机号
     * @param code        验证码
     * @param inCallback 绑定手机号回调，可为null
     * @publicApi
     */
    public void doBindMobile(String phone, String code, InnerCallback<String> inCallback) {
        // Checks run in the order phone, captcha, network. The first one that returns false ends
        // the call, and inCallback is not called.
        if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(phone, ToastCode.CodeModule.BIND_PHONE)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(code, ToastCode.CodeModule.BIND_PHONE)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.BIND_PHONE, ToastCode.CodeFrom.BC)) {
            return;
        }

        // Only the phone number is AES-encrypted; the captcha code is sent as typed.
        LoginApiRequest.getInstance().bindMobile(AESHelper.encrypt(phone) , code, false, new InnerCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                // The failure report carries the server message and code, built into a map by
                // ReportUtils.getPropertiesMap.
                Q1Logger.report(ReportConstants.REQUEST_BIND_SECURITY_PHONE_FAILED, ReportUtils.getPropertiesMap(msg, code)
                        , getTag());
                if (inCallback != null) {
                    inCallback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(String data, String message) {
                // Success is reported with code 0 next to the server message.
                Q1Logger.report(ReportConstants.REQUEST_BIND_SECURITY_PHONE_SUC, ReportUtils.getPropertiesMap(message, 0)
                        , getTag());
                // Runs before inCallback.onSuccess, so the cached phone-login object is already
                // gone when the caller's handler runs.
                LoginHelper.removePhoneLoginMapObj();
                if (inCallback != null) {
                    inCallback.onSuccess(data, message);
                }
            }
        });
    }


    /**
     * 通过验证码绑定账号
     *
     * @param account  账号
     * @param code     验证码
     * @param inCallback 绑定账号回调，可为null
     * @publicApi
     */
    public void doBindAccount(String account, String code, InnerCallback<String> inCallback) {
        // The account and captcha checks and the network check all use the BIND_PHONE module for
        // their toast codes.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, ToastCode.CodeModule.BIND_PHONE)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(code, ToastCode.CodeModule.BIND_PHONE)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.BIND_PHONE, ToastCode.CodeFrom.BC)) {
            return;
        }

        // Unlike doBindMobile, the account is sent here without encryption.
        LoginApiRequest.getInstance().bindingByCaptcha(account, code, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Requests a session refresh with a null callback. It then publishes result code 0
                // through setResult, and only after that calls inCallback.
                CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, null);
                setResult(0, message);
                if (inCallback != null) {
                    inCallback.onSuccess(data, message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure, the server code is published through CallbackManager too, so binding
                // listeners see both outcomes.
                setResult(code, message);
                if (inCallback != null) {
                    inCallback.onFailure(code, message);
                }
            }
        });
    }


    /**
     * 通过密码绑定账号
     *
     * @param account  账号
     * @param password 密码
     * @param inCallback 绑定账号回调，可为null
     * @publicApi
     */
    public void doBindByPassword(String account, String password, InnerCallback<String> inCallback) {
        // An empty account shows the q1_enter_account string directly rather than a ToastCode, and
        // nothing is reported.
        if (TextUtils.isEmpty(account)){
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ToastUtils.showTips(activity, ResUtils.getString(R.string.q1_enter_account));
            return;

        }
        // The password and network checks here use the LOGIN module's toast codes, not BIND_PHONE.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(password, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        // The password is AES-encrypted, while the account goes as plain text.
        LoginApiRequest.getInstance().bindingByPassword(account, AESHelper.encrypt(password), new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String message) {
                CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, null);
                setResult(0, message);
                if (inCallback != null) {
                    inCallback.onSuccess(data, message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                setResult(code, message);
                if (inCallback != null) {
                    inCallback.onFailure(code, message);
                }
            }
        });
    }


    /**
     * 上报绑定错误
     *
     * @param errorCode 错误码
     * @param message   错误信息
     * @publicApi
     */
    public void reportSdkBindError(String errorCode, String message) {
        // The error code is a String here, unlike the int codes used elsewhere. It is tracked as a
        // "bindError" event to both report targets.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("bindError")
                .ext("message", message)
                .ext("error_code", errorCode)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }


    /**
     * Wraps the code and message in a new BindingResult for the global binding callback. Both
     * account-binding success paths pass 0 as the code.
     */
    private void setResult(int result, String mag) {
        BindingResult bindingResult = new BindingResult();
        bindingResult.setResult(result);
        bindingResult.setMessage(mag);
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

}
