/*
 * Submits a name and ID card number for authentication. Both go AES-encrypted to
 * LoginApiRequest.idAuth, and each result is passed to UserCallbackManager.onAuthResult with an
 * age taken from the ID number. On failure the server message is shown as a toast. On success the
 * session is refreshed, managed UI is released and coupon payment is shown.
 */
package com.q1.sdk.user.model;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.PayAuthenticationC;
import com.q1.sdk.user.usecase.SessionUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;

public class PayAuthenticationM implements PayAuthenticationC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayAuthenticationM() {

    }

    @Override
    public void doIdAuth(String name, String idCard) {
        if (PatchProxy.proxy(new Object[]{name, idCard}, this, changeQuickRedirect, false, 536, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The age is computed locally from the unencrypted ID number before the request and
        // captured as final, so both callbacks report the same value.
        final int age = StringUtil.getAgeByIdCard(idCard);
        LoginApiRequest.getInstance().idAuth(AESHelper.encrypt(name), AESHelper.encrypt(idCard), new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 538, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toast uses whichever Activity ContextRepository holds at the time the
                // failure arrives.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                Q1ToastUtils.showTips(activity, msg);
                UserCallbackManager.onAuthResult(code, msg, age);
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 537, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SessionUseCase useCase = CacheFactory.obtainUseCase(SessionUseCase.class);
                // The refresh starts before the result callback fires. With a null listener,
                // nothing here reacts to its outcome.
                useCase.doRefreshSession(true, null);

                // Success is reported with code 0. All UI is then released before the coupon
                // payment is shown, so the coupon view is not released along with the others.
                UserCallbackManager.onAuthResult(0, msg, age);
                UIManager.getInstance().releaseALl();

                FunctionHelperUtil.showCouponPay();

            }
        });
    }

}
