/*
 * Implements IPayAdapter over the pay plugin that PayManager returns for key 2, resolved once at
 * construction. Both payment and the refund page run on the current top activity rather than one
 * supplied by the caller.
 */
package com.q1.sdk.adapter.pay;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.ChannelPayCallbackImpl;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.manager.PayManager;

public class ChannelPayAdapter implements IPayAdapter {

    private IPay channelPay = PayManager.getInstance().getPlugin(2);

    @Override
    public IPay getPay() {
        return channelPay;
    }

    @Override
    public void pay(PayParams payParams) {
        // A new callback is created for each payment rather than shared between payments.
        getPay().pay(Q1ContextWrapper.getTopActivity(), payParams, new ChannelPayCallbackImpl());
    }

    @Override
    public void showRefundPage() {
        getPay().showRefundPage(Q1ContextWrapper.getTopActivity());
    }
}
