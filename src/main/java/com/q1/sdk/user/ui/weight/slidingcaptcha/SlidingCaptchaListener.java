/*
 * Callbacks SlidingCaptcha makes when a drag starts, when refresh is tapped, and when the thumb is
 * released.
 */
package com.q1.sdk.user.ui.weight.slidingcaptcha;

/**
 * 滑动验证结果回调
 */
public interface SlidingCaptchaListener {
    /**
     * 验证通过,time 为从按下滑块到松开的毫秒数
     */
    void onAccess(long time);

    void onFailed(int errorCode);

    /**
     * 失败次数达到上限
     */
    void onMaxFailed();

    void onThumbTouch();

    void onRefreshClick();
}
