package com.q1.sdk.common.entity;

/**
 * What a game asks to withdraw: the red packet, its type, the amount, the withdraw way and the
 * WeChat bill number the money goes to.
 */
public class RedpacketInfo {
    private String redPacketId;
    private String typeId;
    private int amount;
    private int withdrawType;
    private String wXBillNo;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getwXBillNo() {
        return wXBillNo;
    }

    public void setwXBillNo(String wXBillNo) {
        this.wXBillNo = wXBillNo;
    }
}
