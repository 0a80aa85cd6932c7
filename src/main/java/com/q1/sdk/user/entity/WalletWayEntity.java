/*
 * Gathers the withdraw options: a list of TypeListBean entries, each a typeId, typeName and long
 * amount, plus one WithdrawAccountBean for the alipay account and one for the weChat account. All
 * fields are stored and returned by reference, so a caller that edits a returned list or bean
 * changes this entity too.
 */
package com.q1.sdk.user.entity;

import java.util.List;

public class WalletWayEntity {
    private List<TypeListBean> typeList;
    /**
     * Both accounts use the same WithdrawAccountBean type, which wraps a single account string;
     * either one is null until set.
     */
    private WithdrawAccountBean withdrawAlipay;
    private WithdrawAccountBean withdrawWeChat;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public WithdrawAccountBean getWithdrawAlipay() {
        return withdrawAlipay;
    }

    public void setWithdrawAlipay(WithdrawAccountBean withdrawAlipay) {
        this.withdrawAlipay = withdrawAlipay;
    }

    public WithdrawAccountBean getWithdrawWeChat() {
        return withdrawWeChat;
    }

    public void setWithdrawWeChat(WithdrawAccountBean withdrawWeChat) {
        this.withdrawWeChat = withdrawWeChat;
    }

    public static class TypeListBean {
        private int typeId;
        private String typeName;
        private long amount;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }
    }

    public static class WithdrawAccountBean {
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
