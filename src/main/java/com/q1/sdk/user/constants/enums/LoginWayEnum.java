/*
 * Lists the login ways the account system supports, each tied to a PageIdConstant code that
 * getLoginTypeUI returns, for example ONE_KEY_LOGIN gives "LL" and ACCOUNT_LOGIN gives "LA".
 */
package com.q1.sdk.user.constants.enums;

import android.text.TextUtils;

import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.user.constants.PageIdConstant;

/**
 * 功能描述：目前账号系统支持的登录方式
 */
public enum LoginWayEnum implements ILoginTypeUIEnum {
    /**
     * 自动登录
     */
    AUTO_LOGIN(PageIdConstant.LoginType_autoLogin),
    /**
     * 免UI自动登录
     */
    NO_UI_LOGIN(PageIdConstant.LoginType_noUiLogin),
    /***
     * 一键登录界面服务
     */
    ONE_KEY_LOGIN(PageIdConstant.ShanYanUiDialog),
    /**
     * 手机号登录
     */
    PHONE_LOGIN(PageIdConstant.PhoneLoginDialog),
    /**
     * 账号登录
     */
    ACCOUNT_LOGIN(PageIdConstant.AccountLoginRegisterDialog),
    /**
     * 同享账号登录
     */
    SHARE_ACCOUNT_LOGIN(PageIdConstant.ShareAccountLoginDialog),
    /**
     * 第三方登录 客户端账号内监测的
     */
    THIRD_LOGIN(PageIdConstant.ThirdLoginDialog),
    /**
     * 第三方登录-账号密码登录
     */
    OTHER_WAY_LOGIN(PageIdConstant.OtherLoginDialog),
    /**
     * 抖音小游登录
     */
    DOU_YIN_MINIGAME_LOGIN(""),
    /**
     * Q1广告 session 登录
     */
    @Deprecated
    Q1_AD_SESSION_LOGIN(""),
    /**
     * The lone semicolon closes the constant list after the trailing comma, so new ways can be
     * added above it without touching the previous line.
     */
    ;
    private final String loginType;

    LoginWayEnum(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String getLoginTypeUI() {
        // TextUtils.isEmpty treats null and "" alike; ways built with "", such as
        // DOU_YIN_MINIGAME_LOGIN, report "UNK" instead of an empty code.
        if (TextUtils.isEmpty(loginType)) {
            return PageIdConstant.LoginType_unkLogin;
        }
        return loginType;
    }
}
