package com.q1.sdk.plugin.callback;

import com.taptap.sdk.achievement.TapTapAchievementResult;

/**
 * Results of the TapTap features (achievements, moments, update, review).
 */
public interface IQ1ThirdCallback {

    void onAchievementSuccess(int resultCode, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int errorCode, String errorMessage);

    void onCallback(int code, String message);

    void onCancel();
}
