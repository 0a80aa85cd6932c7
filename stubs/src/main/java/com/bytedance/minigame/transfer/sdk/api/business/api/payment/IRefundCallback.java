/*
 * Stand-in for the Douyin mini-game SDK's refund page callback (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.payment;

public interface IRefundCallback {
    void onSuccess();

    void onFail(int code, String message);

    void onExit(String info);
}
