/*
 * Stand-in for the Douyin mini-game SDK's pay callback (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.payment;

import com.bytedance.minigame.transfer.sdk.api.callback.Result;

public interface IPayCallback {
    void onResult(Result<OrderInfo> result);
}
