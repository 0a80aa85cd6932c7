package com.q1.sdk.server;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * Hands the pay module's results to the registered pay callback.
 */
public interface IQ1PayService {

    void registerPayCallback(IBasePayCallback callback);

    void handlePaymentResult(PaymentResult paymentResult);
}
