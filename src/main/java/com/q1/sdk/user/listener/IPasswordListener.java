package com.q1.sdk.user.listener;

/**
 * 设置密码回调接口整理
 */
public interface IPasswordListener {

    /**
     * 登录失败调用
     */
    void onLoginFail();

    /**
     * 登录成功
     */
    void onLoginSuc();

    /**
     * 设置密码失败
     */
    void onSetPwdFail(String msg);
}
