/*
 * Base class for third-party login callbacks that turn a login problem into a toast on the current
 * activity plus a report. Subclasses implement the four-argument onFailure, which receives the
 * mapped ToastCode error followed by the original code and message. toastCallbackAuthError shows
 * the toast and then calls that onFailure. toastCallbackConfigError shows the toast and reports
 * through UserCallbackManager without calling onFailure.
 */
package com.q1.sdk.user.interf;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.callback.UserCallbackManager;

/**
 * 三方登录回调
 */
public abstract class BaseThirdCallback implements InnerCallback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inherited two-argument onFailure is deprecated and empty, so any failure sent to it is
     * dropped; subclasses receive failures through the four-argument overload.
     */
    @Override
    @Deprecated
    public void onFailure(int code, String msg) {
    }

    public abstract void onFailure(String errorCode, String errorMsg, int code, String msg);

    /**
     * 提示登录错误并回调失败
     *
     * @param codeFrom        码来源
     * @param codeDetailLogin 登录细节码
     * @param code            原始错误码
     * @param msg             原始错误信息
     */
    public void toastCallbackAuthError(ToastCode.CodeFrom codeFrom,
                                       ToastCode.CodeDetailLogin codeDetailLogin,
                                       int code,
                                       String msg) {
        if (PatchProxy.proxy(new Object[]{codeFrom, codeDetailLogin, new Integer(code), msg}, this, changeQuickRedirect, false, 524, new Class[]{ToastCode.CodeFrom.class, ToastCode.CodeDetailLogin.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the toast first and then calls onFailure, passing the mapped errorCode and
        // errorMsg ahead of the raw code and msg.
        ToastCode toastCode = ToastCode.getLoginCode(codeFrom, codeDetailLogin);
        Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
        onFailure(toastCode.errorCode, toastCode.errorMsg, code, msg);
    }

    /**
     * 提示登录错误并上报
     *
     * @param codeFrom        码来源
     * @param codeDetailLogin 登录细节码
     */
    public void toastCallbackConfigError(ToastCode.CodeFrom codeFrom, ToastCode.CodeDetailLogin codeDetailLogin) {
        if (PatchProxy.proxy(new Object[]{codeFrom, codeDetailLogin}, this, changeQuickRedirect, false, 525, new Class[]{ToastCode.CodeFrom.class, ToastCode.CodeDetailLogin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same ToastCode lookup as the auth case, but the subclass callback is never
        // called here, only the SDK error report.
        ToastCode toastCode = ToastCode.getLoginCode(codeFrom, codeDetailLogin);
        Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
        UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
    }
}
