package com.q1.sdk.common.entity;

/**
 * The player's answer to the Douyin jump authorisation: agreed or not, and the extra data that is
 * passed on to the game.
 */
public class DouYinLinkEntity {
    private boolean agree;
    private String extraJson;

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}
