/*
 * Stand-in for the TapTap achievement SDK's achievement type (the SDK is not served by any
 * registry).
 */
package com.taptap.sdk.achievement;

public enum TapTapAchievementType {
    NORMAL,
    PLATINUM
}
