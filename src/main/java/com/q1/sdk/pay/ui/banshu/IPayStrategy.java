/*
 * Common entry point that each payment route implements to start a payment from the game's
 * parameters.
 */
package com.q1.sdk.pay.ui.banshu;

import com.q1.sdk.entity.PayParams;

public interface IPayStrategy {
    void sandboxPay(PayParams payParams);
}
