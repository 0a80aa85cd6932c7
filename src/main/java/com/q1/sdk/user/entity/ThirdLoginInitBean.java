/*
 * Carries one int per third-party sign-in option; all four are set together by the only
 * constructor and can be read or changed one by one afterwards. Because a constructor is declared,
 * Java gives the class no no-argument constructor, so every instance needs all four values up
 * front.
 */
package com.q1.sdk.user.entity;

public class ThirdLoginInitBean {
    private int weixinLoginVisibility;
    private int qqLoginVisibility;
    private int tapLoginVisibility;
    private int douYinLoginVisibility;

    public int getWeixinLoginVisibility() {
        return weixinLoginVisibility;
    }

    public void setWeixinLoginVisibility(int weixinLoginVisibility) {
        this.weixinLoginVisibility = weixinLoginVisibility;
    }

    public int getQqLoginVisibility() {
        return qqLoginVisibility;
    }

    public void setQqLoginVisibility(int qqLoginVisibility) {
        this.qqLoginVisibility = qqLoginVisibility;
    }

    public int getTapLoginVisibility() {
        return tapLoginVisibility;
    }

    public void setTapLoginVisibility(int tapLoginVisibility) {
        this.tapLoginVisibility = tapLoginVisibility;
    }

    public int getDouYinLoginVisibility() {
        return douYinLoginVisibility;
    }

    public void setDouYinLoginVisibility(int douYinLoginVisibility) {
        this.douYinLoginVisibility = douYinLoginVisibility;
    }

    /**
     * The arguments come in a fixed order (weixin, qq, tap, douYin) and are all ints, so swapping
     * two of them still compiles without error.
     */
    public ThirdLoginInitBean(int weixinLoginVisibility, int qqLoginVisibility, int tapLoginVisibility, int douYinLoginVisibility) {
        this.weixinLoginVisibility = weixinLoginVisibility;
        this.qqLoginVisibility = qqLoginVisibility;
        this.tapLoginVisibility = tapLoginVisibility;
        this.douYinLoginVisibility = douYinLoginVisibility;
    }
}
