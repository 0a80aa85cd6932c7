/*
 * Holds the size, margin, text, indicator-dot and timing settings for a banner in plain int and
 * String fields, with defaults set where they are declared. Callers can chain the six fluent
 * methods, each of which changes this instance and returns it. They can also use the void getters
 * and setters, which read and write the same fields. build() returns a separate copy made by the
 * copy constructor, unless the static PatchProxy redirect answers the call first. Because the copy
 * is separate, later changes to the builder instance do not reach a config that was already built.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.view.Gravity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;

public class BannerConfig {
    //正常
    private int bannerWidth = 0;  //布局宽度 单位dp
    private int bannerHeight = 120; //布局高度 单位dp
    private int bannerMarginLeft = 0; //布局位置-左 单位dp
    private int bannerMarginRight = 0; //布局位置-右 单位dp
    private int bannerMarginTop = 0; //布局位置-上 单位dp
    private int bannerMarginBottom = 0; //布局位置-下 单位dp
    //图标
    private int iconWidth = 60; //图标宽度 单位dp
    private int iconHeight = 60; //图标高度 单位dp
    private int iconMarginLeft = 5; //图标位置-左 单位dp
    private int iconMarginRight = 5; //图标位置-右 单位dp
    private int iconMarginTop = 5; //图标位置-上 单位dp
    private int iconMarginBottom = 5; //图标位置-下 单位dp
    //文字
    private int textWidth = 0; //文字宽度 单位dp
    private int textHeight = 0; //文字高度 单位dp
    //显示
    private int bannerShow = 80; //显示比例 单位%，默认80%
    //自动播放间隔
    private int bannerAutoPlayInterval = 3;
    //当前页切换的时长，单位毫秒
    private int bannerPageChangeDuration = 300;

    //位置id
    private int locationId;
    //文字
    private int downTextMinWidth = 100; //描述最小宽度，单位dp
    //文字描述
    private int downTextSize = 13; //文字大小 单位sp
    /**
     * This holds the resource id android.R.color.white, not a resolved colour value, while
     * downTextBackColor below defaults to the plain int 0.
     */
    private int downTextColor = android.R.color.white; //文字颜色 默认白色
    private int downTextBackColor = 0; //文字背景色
    private int downTextPaddingLeft = 0; //文字-左 单位dp
    private int downTextPaddingRight = 0; //文字-右 单位dp
    private int downTextPaddingTop = 8; //文字-上 单位dp
    private int downTextPaddingBottom = 8; //文字-下 单位dp
    //点
    private int pointSelectDrawable = R.drawable.selector_banner_point; //选中点drawable
    private int pointUnSelectDrawable = R.drawable.selector_banner_point; //未选中点drawable
    private int pointWidth = 4; //点的宽度,单位dp
    private int pointHeight = 4; //点的高度,单位dp
    private int pointGravity = Gravity.CENTER;//居中，可选LEFT RIGHT
    /**
     * Unlike the int colour fields, this is a string in #AARRGGBB form; its leading pair, 33, is
     * the alpha, so the area is mostly transparent by default.
     */
    private String pointBackColor = "#33aaaaaa"; //底部区域背景颜色

    /**
     * Leaves every field at its declared default; locationId has no initializer, so it starts at
     * 0.
     */
    public BannerConfig() {
    }

    /**
     * Copies each field of the class one by one, so any new field must also be added here, or
     * copies will quietly fall back to its default. Passing null throws NullPointerException on
     * the first read. pointBackColor is copied by reference, which is harmless because Java
     * strings are immutable.
     */
    public BannerConfig(BannerConfig config) {
        this.bannerWidth = config.bannerWidth;
        this.bannerHeight = config.bannerHeight;
        this.iconHeight = config.iconHeight;
        this.iconWidth = config.iconWidth;
        this.textHeight = config.textHeight;
        this.textWidth = config.textWidth;
        this.bannerShow = config.bannerShow;

        this.bannerMarginBottom = config.bannerMarginBottom;
        this.bannerMarginTop = config.bannerMarginTop;
        this.bannerMarginLeft = config.bannerMarginLeft;
        this.bannerMarginRight = config.bannerMarginRight;

        this.bannerPageChangeDuration = config.bannerPageChangeDuration;
        this.bannerAutoPlayInterval = config.bannerAutoPlayInterval;

        this.iconMarginBottom = config.iconMarginBottom;
        this.iconMarginTop = config.iconMarginTop;
        this.iconMarginLeft = config.iconMarginLeft;
        this.iconMarginRight = config.iconMarginRight;

        this.downTextBackColor = config.downTextBackColor;
        this.downTextColor = config.downTextColor;
        this.downTextMinWidth = config.downTextMinWidth;
        this.downTextSize = config.downTextSize;
        this.downTextPaddingBottom = config.downTextPaddingBottom;
        this.downTextPaddingLeft = config.downTextPaddingLeft;
        this.downTextPaddingRight = config.downTextPaddingRight;
        this.downTextPaddingTop = config.downTextPaddingTop;

        this.pointHeight = config.pointHeight;
        this.pointWidth = config.pointWidth;
        this.pointSelectDrawable = config.pointSelectDrawable;
        this.pointUnSelectDrawable = config.pointUnSelectDrawable;
        this.pointBackColor = config.pointBackColor;
        this.pointGravity = config.pointGravity;

        this.locationId = config.locationId;
    }

    /**
     * Static, so one value is shared by every instance; build() passes it to PatchProxy on each
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BannerConfig build() {
        // Asks PatchProxy whether a redirect handles this call, passing no arguments, this
        // instance, no parameter types and BannerConfig as the return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262, new Class[0], BannerConfig.class);
        // When the redirect reports support, its result is cast and returned and no copy is made
        // here.
        if (result.isSupported) {
            return (BannerConfig) result.result;
        }
        // Example: config.bannerHeight(150).build() returns a copy whose height is 150; a later
        // config.bannerHeight(200) changes only config, and the earlier copy keeps 150.
        return new BannerConfig(this);
    }

    /**
     * This is the fluent form of setBannerWidth: it writes the same field and returns this same
     * instance, not a copy, so every call in a chain acts on one object.
     */
    public BannerConfig bannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
        return this;
    }

    /**
     * bannerHeight is the only banner size or margin field with a non-zero default, 120.
     */
    public BannerConfig bannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    /**
     * The icon size and margin defaults are all non-zero: 60 for each side of the icon and 5 for
     * each margin.
     */
    public BannerConfig iconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        return this;
    }

    public BannerConfig iconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        return this;
    }

    public BannerConfig textWidth(int textWidth) {
        this.textWidth = textWidth;
        return this;
    }

    /**
     * textWidth and textHeight both start at 0, and like the other fluent methods this does no
     * range check.
     */
    public BannerConfig textHeight(int textHeight) {
        this.textHeight = textHeight;
        return this;
    }

    /**
     * The getter/setter pairs from here on read and write the same fields as the fluent methods,
     * but the setters return void, so they cannot be chained.
     */
    public int getDownTextBackColor() {
        return downTextBackColor;
    }

    public void setDownTextBackColor(int downTextBackColor) {
        this.downTextBackColor = downTextBackColor;
    }

    public int getDownTextColor() {
        return downTextColor;
    }

    public void setDownTextColor(int downTextColor) {
        this.downTextColor = downTextColor;
    }

    public int getDownTextMinWidth() {
        return downTextMinWidth;
    }

    public void setDownTextMinWidth(int downTextMinWidth) {
        this.downTextMinWidth = downTextMinWidth;
    }

    public int getDownTextSize() {
        return downTextSize;
    }

    /**
     * The size is stored as a plain int with no check; 13 is the default.
     */
    public void setDownTextSize(int downTextSize) {
        this.downTextSize = downTextSize;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getIconMarginBottom() {
        return iconMarginBottom;
    }

    public void setIconMarginBottom(int iconMarginBottom) {
        this.iconMarginBottom = iconMarginBottom;
    }

    public int getIconMarginLeft() {
        return iconMarginLeft;
    }

    public void setIconMarginLeft(int iconMarginLeft) {
        this.iconMarginLeft = iconMarginLeft;
    }

    public int getIconMarginRight() {
        return iconMarginRight;
    }

    public void setIconMarginRight(int iconMarginRight) {
        this.iconMarginRight = iconMarginRight;
    }

    public int getIconMarginTop() {
        return iconMarginTop;
    }

    public void setIconMarginTop(int iconMarginTop) {
        this.iconMarginTop = iconMarginTop;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getBannerShow() {
        return bannerShow;
    }

    /**
     * There is no range check, so values outside 0 to 100 are stored as given.
     */
    public void setBannerShow(int bannerShow) {
        this.bannerShow = bannerShow;
    }

    public int getBannerPageChangeDuration() {
        return bannerPageChangeDuration;
    }

    public void setBannerPageChangeDuration(int bannerPageChangeDuration) {
        this.bannerPageChangeDuration = bannerPageChangeDuration;
    }

    public int getBannerAutoPlayInterval() {
        return bannerAutoPlayInterval;
    }

    /**
     * No unit is given for this interval, unlike the page change duration, which is in
     * milliseconds; either value is stored without checks.
     */
    public void setBannerAutoPlayInterval(int bannerAutoPlayInterval) {
        this.bannerAutoPlayInterval = bannerAutoPlayInterval;
    }

    public int getPointHeight() {
        return pointHeight;
    }

    public void setPointHeight(int pointHeight) {
        this.pointHeight = pointHeight;
    }

    public int getPointSelectDrawable() {
        return pointSelectDrawable;
    }

    /**
     * Changing only one of the two dot drawables makes the selected and unselected dots differ,
     * since both start as the same resource.
     */
    public void setPointSelectDrawable(int pointSelectDrawable) {
        this.pointSelectDrawable = pointSelectDrawable;
    }

    public int getPointUnSelectDrawable() {
        return pointUnSelectDrawable;
    }

    public void setPointUnSelectDrawable(int pointUnSelectDrawable) {
        this.pointUnSelectDrawable = pointUnSelectDrawable;
    }

    public int getPointWidth() {
        return pointWidth;
    }

    public void setPointWidth(int pointWidth) {
        this.pointWidth = pointWidth;
    }

    public int getDownTextPaddingLeft() {
        return downTextPaddingLeft;
    }

    public void setDownTextPaddingLeft(int downTextPaddingLeft) {
        this.downTextPaddingLeft = downTextPaddingLeft;
    }

    public int getDownTextPaddingRight() {
        return downTextPaddingRight;
    }

    public void setDownTextPaddingRight(int downTextPaddingRight) {
        this.downTextPaddingRight = downTextPaddingRight;
    }

    public int getDownTextPaddingTop() {
        return downTextPaddingTop;
    }

    public void setDownTextPaddingTop(int downTextPaddingTop) {
        this.downTextPaddingTop = downTextPaddingTop;
    }

    public int getDownTextPaddingBottom() {
        return downTextPaddingBottom;
    }

    public void setDownTextPaddingBottom(int downTextPaddingBottom) {
        this.downTextPaddingBottom = downTextPaddingBottom;
    }

    public int getPointGravity() {
        return pointGravity;
    }

    /**
     * This accepts any int; nothing checks that it is a Gravity constant such as LEFT or RIGHT.
     */
    public void setPointGravity(int pointGravity) {
        this.pointGravity = pointGravity;
    }

    public String getPointBackColor() {
        return pointBackColor;
    }

    /**
     * A null value is stored as given, and the copy constructor carries it into every config built
     * afterwards.
     */
    public void setPointBackColor(String pointBackColor) {
        this.pointBackColor = pointBackColor;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getBannerMarginLeft() {
        return bannerMarginLeft;
    }

    public void setBannerMarginLeft(int bannerMarginLeft) {
        this.bannerMarginLeft = bannerMarginLeft;
    }

    public int getBannerMarginRight() {
        return bannerMarginRight;
    }

    public void setBannerMarginRight(int bannerMarginRight) {
        this.bannerMarginRight = bannerMarginRight;
    }

    public int getBannerMarginTop() {
        return bannerMarginTop;
    }

    public void setBannerMarginTop(int bannerMarginTop) {
        this.bannerMarginTop = bannerMarginTop;
    }

    public int getBannerMarginBottom() {
        return bannerMarginBottom;
    }

    public void setBannerMarginBottom(int bannerMarginBottom) {
        this.bannerMarginBottom = bannerMarginBottom;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    /**
     * This returns 0 unless setLocationId was called, because the field has no initializer and no
     * fluent method sets it.
     */
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

}
