/*
 * Holds one wallet record: a title, a raw long creation time, a long amount and a separate plus
 * flag. All are stored as given, with no check that the amount is positive.
 */
package com.q1.sdk.user.entity;

public class WalletRecordEntity {
    private String title;
    private long createTime;
    private long amount;
    private boolean plus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isPlus() {
        return plus;
    }

    public void setPlus(boolean plus) {
        this.plus = plus;
    }
}
