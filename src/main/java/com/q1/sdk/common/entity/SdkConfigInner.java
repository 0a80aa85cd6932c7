/*
 * Keeps an internal copy of an SdkConfig that the rest of the SDK reads through getters, and
 * single setters can change values afterwards. Before builder runs, the defaults are pid, login
 * type and pay type -1, environment 0, SDK type Glacier, hints shown, and logcat, privacy popup
 * and Toutiao loading off. builder overwrites every field at once from the given SdkConfig and
 * returns this, so creation and copying can chain.
 */
package com.q1.sdk.common.entity;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

public class SdkConfigInner {

    /** 渠道号 */
    private int mPid = -1;
    /** 回调接口 */
    private Q1Callback mCallback;
    /** 运行环境 */
    private int mEnvironment = 0;
    /** 是否开启Log  */
    private boolean mLogcat = false;
    /** 登录平台 */
    private int mLoginType = -1;
    /** 日志级别 */
    private int logLevel;
    /** 支付平台 */
    private int mPayType = -1;
    /** web页面的加载动效样式 */
    private int mWebLoadingType = 0;
    /** 是否需要隐私政策弹窗 */
    private boolean mNeedPrivacyPolicy;
    /** SDK类型 */
    private SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;
    /** 是否需要显示提示信息 */
    private boolean mNeedShowHint = true;
    /** 是否加载头条sdk */
    private boolean mNeedToutiao = false;

    /**
     * 映射sdkConfig
     */
    public SdkConfigInner builder(SdkConfig sdkConfig){

        // A null config returns null instead of this and leaves every default in place, so a
        // chained call such as new SdkConfigInner().builder(null).getPid() throws
        // NullPointerException. Callers must check the result.
        if (null == sdkConfig){
            return null;
        }
        // Copies each value as given, with no range checks, so an environment of 7 from SdkConfig
        // is kept here, although setEnvironment would reject it.
        mPid = sdkConfig.getPid();
        mCallback = sdkConfig.getCallback();
        mEnvironment = sdkConfig.getEnvironment();
        mLoginType = sdkConfig.getLoginType();
        logLevel = sdkConfig.getLogLevel();
        mPayType = sdkConfig.getPayType();
        // Overwrites the Glacier default with whatever type SdkConfig holds.
        mSdkTypeEnum = sdkConfig.getSdkTypeEnum();
        mWebLoadingType = sdkConfig.getWebLoadingType();
        mLogcat = sdkConfig.isLogcat();
        mNeedPrivacyPolicy = sdkConfig.isNeedPrivacyPolicy();
        mNeedShowHint = sdkConfig.isNeedShowHint();
        mNeedToutiao = sdkConfig.isNeedToutiao();

        return this;

    }

    public Q1Callback getCallback() {
        return mCallback;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getPid() {
        return mPid;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setCallback(Q1Callback callback) {
        this.mCallback = callback;
    }

    public void setEnvironment(int mEnvironment) {
        // Only 0 to 4 inclusive are accepted. For example, 5 or -1 returns silently and keeps the
        // previous value, with no error shown.
        if (mEnvironment < 0 || mEnvironment > 4) {
            return;
        }
        this.mEnvironment = mEnvironment;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogcat(boolean logcat) {
        mLogcat = logcat;
    }

    public void setLoginType(int loginType) {
        this.mLoginType = loginType;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public void setNeedShowHint(boolean needShowHint) {
        mNeedShowHint = needShowHint;
    }

    public void setNeedToutiao(boolean needToutiao) {
        mNeedToutiao = needToutiao;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    public void setPid(int pid) {
        this.mPid = pid;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        this.mSdkTypeEnum = sdkTypeEnum;
    }

    public void setWebLoadingType(int webLoadingType) {
        this.mWebLoadingType = webLoadingType;
    }

}
