/*
 * Single callback telling a listener to reset its selection state.
 */
package com.q1.sdk.pay.listener;

public interface ICouponPopListener {
    void onResetSelectStatus();        //重置選擇狀態
}
