package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.entity.PaymentResult;

/**
 * Payment result of a pay plugin.
 */
public interface IBasePayCallback {

    void onPaymentCallback(PaymentResult paymentResult);
}
