/*
 * Contracts for the coupon payment screen. The model places three kinds of order: plain, with a
 * coupon, or with a balance amount. It also fetches marketing tips and queries the balance, the
 * coupon list and an order's status, and every one of these answers through a callback. The
 * presenter's methods return nothing, so their results can only reach the view through the
 * presenter's own code.
 */
package com.q1.sdk.pay.interf;

import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;

import java.util.List;

public interface CouponPayActivityC {
    interface M extends IBaseModel {
        void doOrder(String channel, PayParams payParams, DefaultResponseCallback<OrderEntity> callback);

        /**
         * The coupon entity carries what the order needs beyond the plain PayParams.
         */
        void doCouponOrder(String channel, PayParams payParams, CouponListEntity couponListEntity, DefaultResponseCallback<OrderEntity> callback);

        /**
         * The balance is passed as a String amount rather than a number.
         */
        void doBalanceOrder(String channel, PayParams payParams, String balance, DefaultResponseCallback<OrderEntity> orderRep);

        void marketingConsult(String gameId, String orderId, String paymentChannel, DefaultResponseCallback<Response<AliPayTipsEntity>> callback);

        /**
         * The channel is an int here, while the order and coupon-list methods take it as a String.
         */
        void queryBalance(int paymentChannel, InnerCallback<BalanceResponse> callback);

        void getMCouponList(String channel, PayParams payParams, InnerCallback<List<CouponListEntity>> callback);

        void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        /**
         * The last argument is an untyped Object, so its meaning depends on how an implementer
         * pairs it with couponPayType.
         */
        void makeOrder(String channel, Q1Enum.CouponPayEnum couponPayType, PayParams payParams, Object object);

        void doMarketingConsult(String gameId, String orderId, String paymentChannel);

        void doQueryBalance(int paymentChannel);

        void doGetMCouponList(String channel, PayParams payParams);
    }
}
