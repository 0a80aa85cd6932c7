/*
 * Sends payment results straight to the Q1InnerDefaultCallback singleton without touching the
 * argument.
 */
package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.entity.PaymentResult;

public class Q1PayCallbackImpl implements IBasePayCallback {

  @Override
  public void onPaymentCallback(PaymentResult paymentResult) {
    Q1InnerDefaultCallback.getInstance().onPaymentCallback(paymentResult);
  }
}
