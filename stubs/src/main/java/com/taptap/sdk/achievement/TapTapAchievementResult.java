/*
 * Stand-in for the TapTap achievement SDK's result of an unlock or increment (the SDK is not
 * served by any registry).
 */
package com.taptap.sdk.achievement;

public class TapTapAchievementResult {
    private final String achievementId;
    private final String achievementName;
    private final TapTapAchievementType achievementType;
    private final int currentSteps;

    public TapTapAchievementResult(String achievementId, String achievementName,
                                   TapTapAchievementType achievementType, int currentSteps) {
        this.achievementId = achievementId;
        this.achievementName = achievementName;
        this.achievementType = achievementType;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public TapTapAchievementType getAchievementType() {
        return achievementType;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
