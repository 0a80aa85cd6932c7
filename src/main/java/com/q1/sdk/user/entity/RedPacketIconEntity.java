/*
 * Holds three icon strings for the expanded, collapsed and banner forms of the red-packet entry;
 * each is stored and returned unchanged and is null until set.
 */
package com.q1.sdk.user.entity;

public class RedPacketIconEntity {
    private String iconExpand;
    private String iconCollapse;
    private String iconBanner;

    public String getIconExpand() {
        return iconExpand;
    }

    public void setIconExpand(String iconExpand) {
        this.iconExpand = iconExpand;
    }

    public String getIconCollapse() {
        return iconCollapse;
    }

    public void setIconCollapse(String iconCollapse) {
        this.iconCollapse = iconCollapse;
    }

    public String getIconBanner() {
        return iconBanner;
    }

    public void setIconBanner(String iconBanner) {
        this.iconBanner = iconBanner;
    }
}
