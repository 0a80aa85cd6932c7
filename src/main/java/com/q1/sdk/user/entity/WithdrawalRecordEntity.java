/*
 * Holds one withdrawal record (apply time, amount, status code, status text and remark) as a plain
 * bean that is filled through setters and read through getters. toString builds a readable dump
 * unless a loaded patch supplies its own string.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class WithdrawalRecordEntity {
    /**
     * Static patch hook that PatchProxy.proxy reads; while no patch is set here, the method bodies
     * run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long applyTime;//申请时间
    private String amount;//金额
    private int withdrawStatusCode;//提现状态码
    private String withdrawStatus;//提现状态
    private String remark;//备注

    public String getAmount() {
        return amount;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public Object getRemark() {
        return remark;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public int getWithdrawStatusCode() {
        return withdrawStatusCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Takes an int, which widens into the long field, so only values in int range can be set
     * through this setter.
     */
    public void setApplyTime(int applyTime) {
        this.applyTime = applyTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setWithdrawStatusCode(int withdrawStatusCode) {
        this.withdrawStatusCode = withdrawStatusCode;
    }

    @Override
    public String toString() {
        // When a patch handles toString, its string is returned and the concatenation below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints applyTime, amount, withdrawStatus and remark; withdrawStatusCode does not appear
        // in the output.
        return "WithdrawalRecordEntity{" +
                "applyTime='" + applyTime + '\'' +
                ", amount=" + amount +
                ", withdrawStatus=" + withdrawStatus +
                ", remark='" + remark + '\'' +
                '}';
    }
}
