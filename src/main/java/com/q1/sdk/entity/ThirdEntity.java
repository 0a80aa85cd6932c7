/*
 * Holds the TapTap client id, token and two switches that the game passes to thirdInit. It is a
 * plain bean with no checks, so an unset id or token reaches thirdInit as null, and the switches
 * start false.
 */
package com.q1.sdk.entity;

/**
 * The game's TapTap settings for thirdInit.
 */
public class ThirdEntity {
    private String clientId;
    private String clientToken;
    /** 是否开启成就 */
    private boolean tapAchievement;
    /** 是否显示 TapTap 的提示 */
    private boolean enableToast;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public boolean isTapAchievement() {
        return tapAchievement;
    }

    public void setTapAchievement(boolean tapAchievement) {
        this.tapAchievement = tapAchievement;
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public void setEnableToast(boolean enableToast) {
        this.enableToast = enableToast;
    }
}
