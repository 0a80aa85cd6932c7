/*
 * Stand-in for the Douyin mini-game SDK's signed-in user (the SDK is not served by any registry): the login code, adult flag and extra info.
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.account;

import org.json.JSONObject;

public interface IMinigameUserInfo {
    String getCode();

    boolean isAdult();

    JSONObject getExtraInfo();
}
