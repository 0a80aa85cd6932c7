/*
 * Mutable holder for one red-packet activity, filled field by field through setters that store
 * values without checks. Two lists hang off it: homePageTaskDetail holds full
 * RedPacketTaskDetailEntity records and redPacketTasks holds the nested RedPacketTasksBean tabs,
 * which share typeId, typeName and mode with those records, so a record can be matched to its tab
 * by typeId. Both lists are stored and returned by reference, so a caller that edits a returned
 * list edits the entity itself.
 */
package com.q1.sdk.user.entity;

import java.util.List;

/**
 * The red-packet activity: prize pool and wallet in cents, the deadline, and the task tabs.
 */
public class RedPacketEntity {
    /**
     * A primitive long, so it reads 0 rather than null until it is set.
     */
    private long redpacketid;
    private long prizePool;
    private long virtualWalletAmount;
    /**
     * Kept as a raw long; the class does no time conversion, so its unit is whatever the setter
     * was given.
     */
    private long deadLineTime;
    private String describeUrl;
    private String redPacketExchangeH5Url;
    /**
     * Both application identifiers are plain strings, and nothing here checks that they are
     * non-empty.
     */
    private String alipayAppId;
    private String weixinAppId;
    private int floatBtnPercentage;
    /**
     * An int rather than a boolean, so it can carry more than two values; the class gives those
     * values no meaning of its own.
     */
    private int isHomePage;
    private List<RedPacketTaskDetailEntity> homePageTaskDetail;
    private List<RedPacketTasksBean> redPacketTasks;

    public long getRedpacketid() {
        return redpacketid;
    }

    public void setRedpacketid(long redpacketid) {
        this.redpacketid = redpacketid;
    }

    public long getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(long prizePool) {
        this.prizePool = prizePool;
    }

    public long getVirtualWalletAmount() {
        return virtualWalletAmount;
    }

    public void setVirtualWalletAmount(long virtualWalletAmount) {
        this.virtualWalletAmount = virtualWalletAmount;
    }

    public long getDeadLineTime() {
        return deadLineTime;
    }

    public void setDeadLineTime(long deadLineTime) {
        this.deadLineTime = deadLineTime;
    }

    public String getDescribeUrl() {
        return describeUrl;
    }

    public void setDescribeUrl(String describeUrl) {
        this.describeUrl = describeUrl;
    }

    public String getRedPacketExchangeH5Url() {
        return redPacketExchangeH5Url;
    }

    public void setRedPacketExchangeH5Url(String redPacketExchangeH5Url) {
        this.redPacketExchangeH5Url = redPacketExchangeH5Url;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public void setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
    }

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    public int getIsHomePage() {
        return isHomePage;
    }

    public void setIsHomePage(int isHomePage) {
        this.isHomePage = isHomePage;
    }

    public List<RedPacketTaskDetailEntity> getHomePageTaskDetail() {
        return homePageTaskDetail;
    }

    public void setHomePageTaskDetail(List<RedPacketTaskDetailEntity> homePageTaskDetail) {
        this.homePageTaskDetail = homePageTaskDetail;
    }

    public List<RedPacketTasksBean> getRedPacketTasks() {
        return redPacketTasks;
    }

    public void setRedPacketTasks(List<RedPacketTasksBean> redPacketTasks) {
        this.redPacketTasks = redPacketTasks;
    }

    /**
     * One tab of tasks; unlike the detail records it carries only the tab's typeId, typeName and
     * mode, with no amount or status.
     */
    public static class RedPacketTasksBean {
        private int typeId;
        private String typeName;
        private int mode;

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

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
