/*
 * Fetches an order's status through the shared pay API request singleton and relays the integer
 * result, or the failure code and error message, to an optional callback.
 */
package com.q1.sdk.pay.model;

import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.interf.FreeActivityC;

public class FreePayActivityM implements FreeActivityC.M {
    @Override
    public void getOrderStatus(String appId, String orderNo, final InnerCallback<Integer> callback) {
        PayApiRequest.getInstance().getOrderStatus(appId, orderNo, new DefaultResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Passes the result and an empty string to reportRequestInfo before notifying the
                // caller, so the report is made even when no callback is given.
                reportRequestInfo(result, "");
                if (callback != null) {
                    callback.onSuccess(result, "");
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A null callback drops the outcome; only the status code and the error's message
                // are passed on.
                if (callback != null) {
                    callback.onFailure(statusCode, error.getMessage());
                }
            }
        });
    }
}
