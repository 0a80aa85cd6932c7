package com.q1.sdk.pay.constants;

/**
 * Bus keys inside the pay module, grouped by the presenter that posts them; the enum constant is
 * the LiveDataBus key.
 */
public class PayBusConstants {

    public enum CouponPayActivityP {
        /**
         * The Alipay marketing tip (String).
         */
        showRecommendPay,
        /**
         * Whether the coupon row is shown (Boolean).
         */
        showUseCoupon,
        /**
         * The best coupon, now chosen (CouponListEntity).
         */
        updateBestCouponView,
        /**
         * The best balance entry, now chosen (BalanceData).
         */
        updateBestBalanceView,
        /**
         * The coupon list was fetched (Boolean).
         */
        updateUseCouponSucView,
        /**
         * The balance can be used (Boolean).
         */
        showBalanceRlView
    }

    public enum CodePayActivityP {
        /**
         * The polled order status (Integer, 1 paid).
         */
        refreshForCountTimer
    }
}
