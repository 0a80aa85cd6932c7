/*
 * Callbacks for an authentication request: start, result, failure with a code and message, and a
 * locked ID card.
 */
package com.q1.sdk.user.listener;

public interface IAuthListener {

    /**
     * 开始请求时调用
     */
    void onStart();

    /**
     * 认证结果
     */
    void onAuthResult();

    /**
     * 认证失败调用
     */
    void onAuthFail(int errorCode, String errorMsg);

    /**
     * 身份证已锁定
     */
    void onIdCardLocked();

}
