/*
 * Checks a real name and an ID card number, then sends both encrypted to the real-name
 * authentication request. doIdAuth checks the name, then the ID card, then the network, and the
 * first check that fails ends the call before the listener is touched. After all checks pass, it
 * calls listener.onStart, tracks a "realNameBegin" event and hands the request to LoginApiRequest.
 * An AuthCallback wraps the listener to receive the request's result. Failed field checks go
 * through toastIdcardError, which shows a tip and also reports an "authError" event.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.callback.AuthCallback;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IAuthListener;
import com.q1.sdk.utils.MatcherUtils;

public class AuthUseCase implements IUseCase {

    /**
     * @publicApi
     */
    public void doIdAuth(String realName, String idCard, final IAuthListener listener) {
        // Each check returns at its first failure, so one call shows at most one of these error
        // tips.
        if (!checkRealName(realName)) return;
        if (!checkIdCard(idCard)) return;
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.AUTH, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The listener may be null; the request is still sent, and the AuthCallback is built with
        // that null listener.
        if (listener != null) {
            listener.onStart();
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
                .action("realNameBegin")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();

        AuthCallback callback = AuthCallback.params().setAuthListener(listener).build();
        // The name and the ID number both pass through AESHelper.encrypt before they reach the
        // request.
        LoginApiRequest.getInstance().idAuth(AESHelper.encrypt(realName), AESHelper.encrypt(idCard), callback);
    }

    /**
     * Turns a detail code into a BC-sourced ToastCode and shows it on the current Activity. It
     * then reports the same message and error code to both the BC user target and the ThinkingSDK
     * target.
     */
    private void toastIdcardError(ToastCode.CodeDetailAuth code) {
        ToastCode toastCode = ToastCode.getAuthCode(ToastCode.CodeFrom.BC, code);
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1ToastUtils.showTipsAndReport(activity, toastCode);
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
                .action("authError")
                .ext("message", toastCode.errorMsg)
                .ext("error_code", toastCode.errorCode)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Returns false after showing a tip. A null or empty value gives BC_PARAM_02, and a value
     * rejected by MatcherUtils.isIDNumber gives BC_PARAM_03.
     */
    public boolean checkIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            toastIdcardError(ToastCode.CodeDetailAuth.BC_PARAM_02);
            return false;
        }
        if (!MatcherUtils.isIDNumber(idCard)) {
            toastIdcardError(ToastCode.CodeDetailAuth.BC_PARAM_03);
            return false;
        }
        return true;
    }

    /**
     * Only null or zero length fails here (BC_PARAM_01). A name made only of spaces, such as "  ",
     * has length 2 and passes.
     */
    public boolean checkRealName(String realName) {
        if (TextUtils.isEmpty(realName)) {
            toastIdcardError(ToastCode.CodeDetailAuth.BC_PARAM_01);
            return false;
        }
        return true;
    }
}
