/*
 * Callbacks from the coupon and balance picker: a coupon or balance choice with its on/off flag, a
 * chosen pay method, and a coupon refresh.
 */
package com.q1.sdk.pay.listener;

import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;

public interface ICouponBalanceListener {
    void selectCouponItem(boolean isUseCoupon, CouponListEntity couponListEntity); //選中優惠卷item

    void selectBalanceItem(boolean isSelectBalance, BalanceResponse.BalanceData selectBalance);  //選中餘額換算

    void onSelectPayModel(boolean doCheck, PayEntity payModel);   //點擊具體的支付方式

    void onRefreshCoupon();
}
