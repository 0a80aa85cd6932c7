package com.q1.sdk.pay.constants.enums;

/**
 * Enums of the pay module.
 */
public class Q1Enum {

    /**
     * The discount an order uses; the value is the order's deductionType.
     */
    public enum CouponPayEnum {
        NONE(0),
        COUPON_PAY(1),
        BALANCE_PAY(2);

        private final int value;

        CouponPayEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which of the best coupon and the best balance takes more off.
     */
    public enum CouponBalanceBest {
        NONE,
        COUPON_BEST,
        BALANCE_BEST
    }
}
