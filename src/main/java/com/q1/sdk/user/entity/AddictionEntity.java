/*
 * A plain holder with getters and setters only. Unset ints read as 0 and msg reads as null, so a
 * remainTime that was never filled looks the same as no time left.
 */
package com.q1.sdk.user.entity;

/**
 * The anti-addiction answer: the player's real-name state and the play time left, in seconds.
 */
public class AddictionEntity {
    /**
     * type and realNameStatus are passed through as raw ints. Nothing here interprets them.
     */
    private int type;
    private String msg;
    private int realNameStatus;
    private int remainTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
