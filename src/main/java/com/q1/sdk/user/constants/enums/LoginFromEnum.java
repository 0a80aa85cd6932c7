package com.q1.sdk.user.constants.enums;

/**
 * 功能描述：SDK 登录来源
 */
public enum LoginFromEnum {
    /**
     * 游戏中
     */
    FROM_GAME,

    /**
     * 浮窗/个人中心
     */
    FROM_SDK;

}
