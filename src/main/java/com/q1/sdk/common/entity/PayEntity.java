package com.q1.sdk.common.entity;

/**
 * One pay method of the settings' payShow list: its type (0 WeChat, 1 Alipay, ...), whether it is
 * marked as recommended, its tip, and whether the official marketing tip replaces that tip.
 */
public class PayEntity {
    private int type;
    private int isRecommended;
    private String recommendTips;
    private int useOfficialTips;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }

    public int getUseOfficialTips() {
        return useOfficialTips;
    }

    @Override
    public String toString() {
        return "PayEntity{type=" + type + ", isRecommended=" + isRecommended + ", recommendTips='"
                + recommendTips + "', useOfficialTips=" + useOfficialTips + "}";
    }
}
