/*
 * Continues a payment started by FreeUseCase. Depending on the visitor pay config, it either
 * cancels the payment and releases the UI, or resumes with the stored free parameters through the
 * sandbox pay strategy. It also compares the best coupon deduction and the best balance deduction
 * cached in the pay repository.
 */
package com.q1.sdk.pay.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.banshu.PayStrategy;

public class PayUseCase implements IUseCase {

    public void doPayOrCancelPay() {
        // 判断游客模式
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay() == 3) {
            PayCallbackManager.dispatchFreeResult(
                    1001, -101, "支付取消");
            UIManager.getInstance().releaseALl();
            return;
        }
        // 显示优惠券支付面板
        CacheFactory.obtainUseCase(PayUseCase.class).showCouponPay();
    }


    /**
     * 比较最优优惠券与最优余额的抵扣金额
     *
     * @return 返回当前最优的优惠策略
     */
    public Q1Enum.CouponBalanceBest getCouponBestDiscount() {
        Q1Enum.CouponBalanceBest couponBalanceBest = Q1Enum.CouponBalanceBest.NONE;
        CouponListEntity couponListEntity = CacheFactory.obtainRepository(PayRepository.class).getBestUseCoupon();
        BalanceResponse.BalanceData balanceData = CacheFactory.obtainRepository(PayRepository.class).getBestBalance();
        // A missing coupon or balance counts as a deduction of 0.
        double couponAmount = 0;
        double balanceAmount = 0;
        if (couponListEntity != null) {
            // 最优的优惠券抵扣面额
            couponAmount = couponListEntity.getDeductionAmount();
        }
        if (balanceData != null) {
            // 最优的余额抵扣面额
            balanceAmount = balanceData.getUseRebate();
        }
        // The coupon wins only when it is strictly larger. Ties, including both being 0, give
        // BALANCE_BEST, so NONE is never returned; for example, coupon 5 against balance 5 yields
        // BALANCE_BEST.
        if (couponAmount > balanceAmount) {
            couponBalanceBest = Q1Enum.CouponBalanceBest.COUPON_BEST;
        } else {
            couponBalanceBest = Q1Enum.CouponBalanceBest.BALANCE_BEST;
        }
        return couponBalanceBest;
    }


    /**
     * 显示优惠券选择界面
     */
    public void showCouponPay() {
        PayParams params = CacheFactory.obtainRepository(PayRepository.class).getFreeParams();
        if (params != null) {
            new PayStrategy().sandboxPay(params);
            // The parameters are cleared after sandbox pay starts, so a second call does nothing
            // until free stores new ones.
            CacheFactory.obtainRepository(PayRepository.class).setFreeParams(null);
        }
    }
}
