/*
 * Contracts for the free-payment screen. The model looks up order status by order number and user
 * id. The presenter dispatches a payment, offers the same status lookup and returns referer data
 * as a string map.
 */
package com.q1.sdk.pay.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.pay.entity.FreeBo;

import java.util.Map;

public interface FreeActivityC {
    interface M extends IBaseModel {
        void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        void dispatchPayment(FreeBo bo, int payId, int count, String channel);

        void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback);

        Map<String, String> getRefererData();
    }
}
