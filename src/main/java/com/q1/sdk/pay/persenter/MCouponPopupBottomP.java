/*
 * Builds the coupon list adapters for the coupon bottom popup from the cached pay repository,
 * returning null when the relevant list is empty. The adapter for the use list may start with its
 * first entry checked.
 */
package com.q1.sdk.pay.persenter;

import android.content.Context;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.pay.adapter.CouponAdater;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.interf.MCouponPopupBottomC;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.usecase.PayUseCase;

import java.util.List;

public class MCouponPopupBottomP extends BasePresenter implements MCouponPopupBottomC.P {

    @Override
    public void getConfigData(Object object) {

    }

    @Override
    public MCouponPopupBottomC.M initModel() {
        return null;
    }
    @Override
    public CouponAdater getNotUseCouponAdater(Context context) {
        List<CouponListEntity> couponList = CacheFactory.obtainRepository(PayRepository.class).getNotUseCouponList();
        // An empty not-use list gives null rather than an empty adapter, so callers must check for
        // null.
        return couponList.size() > 0 ? new CouponAdater(context, couponList) : null;
    }

    @Override
    public CouponAdater getUseCouponAdater(Context context) {
        List<CouponListEntity> couponListEntityList = CacheFactory.obtainRepository(PayRepository.class).getUseCouponList();
        CouponAdater couponAdater = null;
        if (couponListEntityList.size() > 0) {
            // -1 means no coupon is preselected; it becomes 0, checking the first coupon, only
            // when the use case reports COUPON_BEST as the best discount.
            int checkPosition = -1;
            Q1Enum.CouponBalanceBest couponBalanceBest = CacheFactory.obtainUseCase(PayUseCase.class).getCouponBestDiscount();
            if(Q1Enum.CouponBalanceBest.COUPON_BEST.equals(couponBalanceBest)){
                checkPosition = 0;
            }
            couponAdater = new CouponAdater(context, couponListEntityList,checkPosition);
        }
        return couponAdater;
    }
}
