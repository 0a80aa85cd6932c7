/*
 * Stand-in for the Douyin mini-game SDK's login listener (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.account;

public interface ILoginListener {
    void onSuccess(IMinigameUserInfo userInfo);

    void onFail(int code, String message);
}
