package com.q1.sdk.user.entity;

/**
 * One withdraw amount, in cents, and whether the balance allows it.
 */
public class WithdrawTemplateEntity {
    private long amount;
    private boolean isValidity;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isIsValidity() {
        return isValidity;
    }

    public void setIsValidity(boolean isValidity) {
        this.isValidity = isValidity;
    }
}
