/*
 * Stand-in for the Douyin mini-game SDK's start callback (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.init.callback;

public interface IStartCallback {
    void onSuccess();

    void onFail(int code, String message);
}
