package com.q1.sdk.pay.entity;

/**
 * One coupon of the user's list. Amounts are in fen; canUse 1 means it can pay this order; times
 * are "yyyy-MM-dd HH:mm:ss".
 */
public class CouponListEntity {
    private long couponID;
    private String couponName;
    private String exPlain;
    private int deductionAmount;
    private int limitAmount;
    private String maxDeductAmountStr;
    private int canUse;
    private String beginTime;
    private String endTime;

    public long getCouponID() {
        return couponID;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getExPlain() {
        return exPlain;
    }

    public int getDeductionAmount() {
        return deductionAmount;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public String getMaxDeductAmountStr() {
        return maxDeductAmountStr;
    }

    public int getCanUse() {
        return canUse;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
