/*
 * Stand-in for the Douyin mini-game SDK's payment service (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.payment;

import android.app.Activity;

public interface IPaymentService {
    void pay(Activity activity, OrderInfo orderInfo, IPayCallback callback);

    void showRefundPage(Activity activity, IRefundCallback callback);
}
