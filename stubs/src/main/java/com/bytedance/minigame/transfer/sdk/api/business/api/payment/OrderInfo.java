/*
 * Stand-in for the Douyin mini-game SDK's order of a payment (the SDK is not served by any registry): game coins (a quantity) or a goods purchase (an amount in fen and a name).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.payment;

/**
 * Immutable order made by one of two builders. GameCoinsBuilder fills the coin quantity and leaves
 * amount 0 and goodName null. GoodPurchaseBuilder fills amount and name and leaves quantity 0. The
 * shared fields come from the abstract Builder.
 */
public class OrderInfo {
    private final int goodType;
    private final String cpOrderNo;
    private final String sign;
    private final String zoneId;
    private final String extraInfo;
    private final int buyQuantity;
    private final int amount;
    private final String goodName;

    private OrderInfo(Builder builder, int buyQuantity, int amount, String goodName) {
        goodType = builder.goodType;
        cpOrderNo = builder.cpOrderNo;
        sign = builder.sign;
        zoneId = builder.zoneId;
        extraInfo = builder.extraInfo;
        this.buyQuantity = buyQuantity;
        this.amount = amount;
        this.goodName = goodName;
    }

    public int getGoodType() {
        return goodType;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getBuyQuantity() {
        return buyQuantity;
    }

    public int getAmount() {
        return amount;
    }

    public String getGoodName() {
        return goodName;
    }

    public abstract static class Builder {
        int goodType;
        String cpOrderNo;
        String sign;
        String zoneId;
        String extraInfo;

        public Builder setGoodType(int goodType) {
            this.goodType = goodType;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }
    }

    public static class GameCoinsBuilder extends Builder {
        private int buyQuantity;

        public GameCoinsBuilder setBuyQuantity(int buyQuantity) {
            this.buyQuantity = buyQuantity;
            return this;
        }

        public OrderInfo build() {
            return new OrderInfo(this, buyQuantity, 0, null);
        }
    }

    public static class GoodPurchaseBuilder extends Builder {
        private int amount;
        private String goodName;

        public GoodPurchaseBuilder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public GoodPurchaseBuilder setGoodName(String goodName) {
            this.goodName = goodName;
            return this;
        }

        public OrderInfo build() {
            return new OrderInfo(this, 0, amount, goodName);
        }
    }
}
