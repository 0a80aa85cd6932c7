package com.q1.sdk.adapter;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.interf.IPay;

/**
 * Pay calls of the facade, answered by a pay plugin.
 */
public interface IPayAdapter {

    IPay getPay();

    void pay(PayParams payParams);

    void showRefundPage();
}
