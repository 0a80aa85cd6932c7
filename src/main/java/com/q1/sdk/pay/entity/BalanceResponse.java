package com.q1.sdk.pay.entity;

import java.util.List;

/**
 * The user's sandbox balance: the total rebate (yuan), what each entry can take off this order,
 * and the rule text.
 */
public class BalanceResponse {
    private double rebate;
    private String ruleMsg;
    private List<BalanceData> data;

    public double getRebateDouble() {
        return rebate;
    }

    public String getRuleMsg() {
        return ruleMsg;
    }

    public List<BalanceData> getData() {
        return data;
    }

    /**
     * One balance entry and the rebate (yuan) it takes off this order.
     */
    public static class BalanceData {
        private double useRebates;

        public double getUseRebates() {
            return useRebates;
        }

        public double getUseRebate() {
            return getUseRebates();
        }
    }
}
