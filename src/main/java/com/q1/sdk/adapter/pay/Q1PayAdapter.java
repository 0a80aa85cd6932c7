/*
 * Implements IPayAdapter over the pay plugin PayManager returns for key 1, resolved once at
 * construction; payment and the refund page both use the current top activity from
 * Q1ContextWrapper.
 */
package com.q1.sdk.adapter.pay;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.Q1PayCallbackImpl;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.manager.PayManager;

public class Q1PayAdapter implements IPayAdapter {

    private IPay q1Pay = PayManager.getInstance().getPlugin(1);

    @Override
    public IPay getPay() {
        return q1Pay;
    }

    @Override
    public void pay(PayParams payParams) {
        // Each payment gets its own Q1PayCallbackImpl instance.
        getPay().pay(Q1ContextWrapper.getTopActivity(), payParams, new Q1PayCallbackImpl());
    }

    @Override
    public void showRefundPage() {
        getPay().showRefundPage(Q1ContextWrapper.getTopActivity());
    }
}
