/*
 * Built once through the constructor with all eleven values and then read by the screen; the
 * setters allow later changes. The ints are set for a group of buttons and for each button, and
 * the two booleans add a tip flag and a third-party-only flag. Which combination the screen shows
 * is decided by its reader, not by this class.
 */
package com.q1.sdk.user.entity;

/**
 * Which login buttons the other-login screen shows (View visibilities).
 */
public class OtherLoginInitBean {
    /**
     * Covers the third-party group as a whole, separately from the per-provider values for qq,
     * weixin, taptap and douYin.
     */
    private int thirdLoginVisibility;
    private boolean showThirdLoginTip;
    private int accountLoginVisibility;
    private int mobileLoginVisibility;
    private int guestLoginVisibility;
    private int quickLoginVisibility;
    private int qqLoginVisibility;
    private int weixinLoginVisibility;
    private int taptapLoginVisibility;
    private int douYinLoginVisibility;
    /**
     * A flag separate from every visibility. Setting it changes no int field here.
     */
    private boolean onlyThirdLogin;

    public int getThirdLoginVisibility() {
        return thirdLoginVisibility;
    }

    public void setThirdLoginVisibility(int thirdLoginVisibility) {
        this.thirdLoginVisibility = thirdLoginVisibility;
    }

    public boolean isShowThirdLoginTip() {
        return showThirdLoginTip;
    }

    public void setShowThirdLoginTip(boolean showThirdLoginTip) {
        this.showThirdLoginTip = showThirdLoginTip;
    }

    public int getAccountLoginVisibility() {
        return accountLoginVisibility;
    }

    public void setAccountLoginVisibility(int accountLoginVisibility) {
        this.accountLoginVisibility = accountLoginVisibility;
    }

    public int getMobileLoginVisibility() {
        return mobileLoginVisibility;
    }

    public void setMobileLoginVisibility(int mobileLoginVisibility) {
        this.mobileLoginVisibility = mobileLoginVisibility;
    }

    public int getGuestLoginVisibility() {
        return guestLoginVisibility;
    }

    public void setGuestLoginVisibility(int guestLoginVisibility) {
        this.guestLoginVisibility = guestLoginVisibility;
    }

    public int getQuickLoginVisibility() {
        return quickLoginVisibility;
    }

    public void setQuickLoginVisibility(int quickLoginVisibility) {
        this.quickLoginVisibility = quickLoginVisibility;
    }

    public int getQqLoginVisibility() {
        return qqLoginVisibility;
    }

    public void setQqLoginVisibility(int qqLoginVisibility) {
        this.qqLoginVisibility = qqLoginVisibility;
    }

    public int getWeixinLoginVisibility() {
        return weixinLoginVisibility;
    }

    public void setWeixinLoginVisibility(int weixinLoginVisibility) {
        this.weixinLoginVisibility = weixinLoginVisibility;
    }

    public int getTaptapLoginVisibility() {
        return taptapLoginVisibility;
    }

    public void setTaptapLoginVisibility(int taptapLoginVisibility) {
        this.taptapLoginVisibility = taptapLoginVisibility;
    }

    public int getDouYinLoginVisibility() {
        return douYinLoginVisibility;
    }

    public void setDouYinLoginVisibility(int douYinLoginVisibility) {
        this.douYinLoginVisibility = douYinLoginVisibility;
    }

    public boolean isOnlyThirdLogin() {
        return onlyThirdLogin;
    }

    public void setOnlyThirdLogin(boolean onlyThirdLogin) {
        this.onlyThirdLogin = onlyThirdLogin;
    }

    /**
     * The arguments are positional, and eight ints from account to douYin come in a row, so
     * swapping two of them still compiles and only shows the wrong button. For example, passing
     * guest and quick in reverse order shows guest where quick was meant and hides quick.
     */
    public OtherLoginInitBean(int thirdLoginVisibility, boolean showThirdLoginTip, int accountLoginVisibility,
                              int mobileLoginVisibility, int guestLoginVisibility, int quickLoginVisibility,
                              int qqLoginVisibility, int weixinLoginVisibility, int taptapLoginVisibility,
                              int douYinLoginVisibility, boolean onlyThirdLogin) {
        this.thirdLoginVisibility = thirdLoginVisibility;
        this.showThirdLoginTip = showThirdLoginTip;
        this.accountLoginVisibility = accountLoginVisibility;
        this.mobileLoginVisibility = mobileLoginVisibility;
        this.guestLoginVisibility = guestLoginVisibility;
        this.quickLoginVisibility = quickLoginVisibility;
        this.qqLoginVisibility = qqLoginVisibility;
        this.weixinLoginVisibility = weixinLoginVisibility;
        this.taptapLoginVisibility = taptapLoginVisibility;
        this.douYinLoginVisibility = douYinLoginVisibility;
        this.onlyThirdLogin = onlyThirdLogin;
    }
}
