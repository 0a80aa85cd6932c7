/*
 * Stores the pay callback with Q1PayCallbackManager and later delivers payment results to it.
 * registerPayCallback has to run before handlePaymentResult, because delivery looks the callback
 * up from the manager on each call. Each method first asks PatchProxy whether a patch handles the
 * call, and returns that result if so.
 */
package com.q1.sdk.pay.service;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.pay.callback.Q1PayCallbackManager;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.callback.pay.Q1PayCallbackImpl;
import com.q1.sdk.server.IQ1PayService;

public class PayServiceImpl implements IQ1PayService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerPayCallback(IBasePayCallback payCallback) {
        if (PatchProxy.proxy(new Object[]{payCallback}, this, changeQuickRedirect, false, 237, new Class[]{IBasePayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1PayCallbackManager.getInstance().registerPayCallback(payCallback);
    }


    /**
     * Returns the registered callback only when it is a Q1PayCallbackImpl. Any other callback
     * type, or no callback at all, yields null, so such callbacks never receive results from
     * handlePaymentResult.
     */
    private Q1PayCallbackImpl getPayCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 238, new Class[0], Q1PayCallbackImpl.class);
        if (proxy.isSupported) {
            return (Q1PayCallbackImpl) proxy.result;
        }
        IBasePayCallback payCallback = Q1PayCallbackManager.getInstance().getPayCallback();
        Q1PayCallbackImpl q1PayCallback = null;
        if (payCallback instanceof Q1PayCallbackImpl) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "PayService getPayCallback()," +
                    "IBasePayCallback instanceof Q1PayCallbackImpl is true 类型转化成功");
            q1PayCallback = (Q1PayCallbackImpl) payCallback;
        }
        return q1PayCallback;
    }



    @Override
    public void handlePaymentResult(PaymentResult paymentResult) {
        if (PatchProxy.proxy(new Object[]{paymentResult}, this, changeQuickRedirect, false, 239, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result is swapped for a fresh empty PaymentResult, so the callback is still
        // notified rather than skipped.
        if (paymentResult == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "PayService handlePaymentResult() paymentResult is null");
            paymentResult = new PaymentResult();
        }
        Q1PayCallbackImpl payCallback = getPayCallback();
        // With no usable callback, the result is dropped after logging.
        if (payCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "PayService handlePaymentResult(), IQ1PayCallback is null");
            return;
        }
        payCallback.onPaymentCallback(paymentResult);
    }
}
