package com.q1.sdk.user.listener;

/**
 * 发送验证码接口回调，用于UI转换和LOG上报
 */
public interface ISendCaptchaListener {

    /**
     * 发送成功调用
     */
    void onShowSucView(String phone);

    /**
     * 开启进入下一步提示
     */
    void onShowGoTextView();

    /**
     * 发送失败调用
     */
    void onShowFailView(String message);

    /**
     * 结果log上报
     */
    void onResultTrack(boolean isSuccess, String message, int code,String phone);
}
