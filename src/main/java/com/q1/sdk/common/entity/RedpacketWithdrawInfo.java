package com.q1.sdk.common.entity;

/**
 * A red packet the player can withdraw, as the withdraw list returns it; its fields are what a
 * RedpacketInfo needs to withdraw it.
 */
public class RedpacketWithdrawInfo {
    private String redPacketId;
    private String typeId;
    private int amount;
    private int withdrawType;

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getAmount() {
        return amount;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    @Override
    public String toString() {
        return "RedpacketWithdrawInfo{redPacketId='" + redPacketId + "', typeId='" + typeId
                + "', amount=" + amount + ", withdrawType=" + withdrawType + "}";
    }
}
