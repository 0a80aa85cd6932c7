/*
 * Model for the code-payment screen that asks the PayApiRequest singleton for an order's status.
 * It passes the result to reportRequestInfo and then to the caller's optional callback, with an
 * empty message.
 */
package com.q1.sdk.pay.model;

import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.interf.CodePayActivityC;

public class CodePayActivityM implements CodePayActivityC.M {
    @Override
    public void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback) {
        PayApiRequest.getInstance().getOrderStatus(orderNo, userId, new DefaultResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                reportRequestInfo(status, "");
                if (callback != null) callback.onSuccess(status, "");
            }

            @Override
            public void onFailure(int httpStatus, Throwable error) {
                // Only the error's message text reaches the callback, and the HTTP status is
                // passed as its code.
                if (callback != null) callback.onFailure(httpStatus, error.getMessage());
            }
        });
    }
}
