package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;

/**
 * The game's order id and the SDK's order id of the payment in progress, kept in memory for the
 * purchase report. Pay sets them when the order is placed and clears them with null.
 */
public class PayPurchaseRepository extends AbsRepository {
    private volatile String mOrderId;
    private volatile String mSdkOrderId;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getSdkOrderId() {
        return mSdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        mSdkOrderId = sdkOrderId;
    }
}
