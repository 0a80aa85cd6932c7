/*
 * Collects the game's start-up options as a mutable bean that the game fills through setters and
 * hands to init. Every field has a plain getter and setter with no checks, so any value is stored
 * as given, including a null callback.
 */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

/**
 * The game's start settings, passed to Q1PlatformSDK.init and copied into SdkConfigInner. The
 * defaults are those of SdkConfigInner.
 */
public class SdkConfig {
    /** 渠道号 */
    private int pid = -1;
    /** 回调接口 */
    private Q1Callback callback;
    /** 运行环境 */
    private int environment = 0;
    /** 是否开启Log */
    private boolean logcat = false;
    /** 登录平台 */
    private int loginType = -1;
    /** 日志级别 */
    private int logLevel;
    /** 支付平台 */
    private int payType = -1;
    /** web页面的加载动效样式 */
    private int webLoadingType = 0;
    /** 是否需要隐私政策弹窗 */
    private boolean needPrivacyPolicy;
    /** SDK类型 */
    private SdkTypeEnum sdkTypeEnum = SdkTypeEnum.Glacier;
    /** 是否需要显示提示信息 */
    private boolean needShowHint = true;
    /** 是否加载头条sdk */
    private boolean needToutiao = false;

    /**
     * Returns -1 when the game never called setPid.
     */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Q1Callback getCallback() {
        return callback;
    }

    /**
     * Stored as given, with no null check; whatever reads the config gets back this same object.
     */
    public void setCallback(Q1Callback callback) {
        this.callback = callback;
    }

    /**
     * 0 unless set.
     */
    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public boolean isLogcat() {
        return logcat;
    }

    public void setLogcat(boolean logcat) {
        this.logcat = logcat;
    }

    /**
     * -1 unless set.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * The field has no initializer, so this is 0 when setLogLevel was never called.
     */
    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * -1 unless set.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * 0 unless set.
     */
    public int getWebLoadingType() {
        return webLoadingType;
    }

    public void setWebLoadingType(int webLoadingType) {
        this.webLoadingType = webLoadingType;
    }

    /**
     * false unless set.
     */
    public boolean isNeedPrivacyPolicy() {
        return needPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        this.needPrivacyPolicy = needPrivacyPolicy;
    }

    /**
     * Glacier unless set; setSdkTypeEnum also accepts null and stores it.
     */
    public SdkTypeEnum getSdkTypeEnum() {
        return sdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        this.sdkTypeEnum = sdkTypeEnum;
    }

    /**
     * true unless set, while the other boolean options start as false.
     */
    public boolean isNeedShowHint() {
        return needShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        this.needShowHint = needShowHint;
    }

    public boolean isNeedToutiao() {
        return needToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        this.needToutiao = needToutiao;
    }
}
