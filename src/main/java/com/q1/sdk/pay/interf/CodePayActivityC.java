/*
 * Contracts for the code-payment screen: the model reports an order's status through a callback,
 * and the presenter builds a URL from a code and offers status lookups for the countdown and for
 * finishing.
 */
package com.q1.sdk.pay.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface CodePayActivityC {
    interface M extends IBaseModel {
        void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        String getCreateCodeUrl(String createCode);

        void getOrderStatusForCountTimer(String status);

        void getOrderStatusForFinish(String orderNo);
    }
}
