/*
 * Passes channel payment results, unchanged, to whatever callback PluginManager currently returns
 * as its default.
 */
package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.PluginManager;

public class ChannelPayCallbackImpl implements IBasePayCallback {

  @Override
  public void onPaymentCallback(PaymentResult paymentResult) {
    PluginManager.sharedInstance().getDefaultCallback().onPaymentCallback(paymentResult);
  }
}
