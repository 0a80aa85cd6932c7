/*
 * Stand-in for the TapTap achievement SDK's result callback (the SDK is not served by any
 * registry).
 */
package com.taptap.sdk.achievement;

public interface TapTapAchievementCallback {
    void onAchievementSuccess(int code, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int errorCode, String errorMessage);
}
