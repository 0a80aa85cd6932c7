/*
 * Stand-in for the Douyin mini-game SDK's logout listener (the SDK is not served by any registry): success carries the logout scene.
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.account;

public interface ILogoutListener {
    void onSuccess(String scene);

    void onFail(int code, String message);
}
