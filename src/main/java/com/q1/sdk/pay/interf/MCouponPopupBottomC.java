package com.q1.sdk.pay.interf;

import android.content.Context;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.pay.adapter.CouponAdater;

/**
 * Model and presenter contracts for the coupon popup: the presenter hands out its coupon lists.
 */
public interface MCouponPopupBottomC {
    interface M extends IBaseModel {

    }

    /**
     * K is the view type handed to the base presenter.
     */
    interface P<K> extends IBasePresenter<K> {
        /**
         * The unusable coupons, or null when there are none.
         */
        CouponAdater getNotUseCouponAdater(Context context);

        /**
         * The usable coupons, the best one checked when a coupon is the best discount; null when
         * there are none.
         */
        CouponAdater getUseCouponAdater(Context context);

    }
}
