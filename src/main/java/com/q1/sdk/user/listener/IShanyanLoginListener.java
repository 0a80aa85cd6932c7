package com.q1.sdk.user.listener;

/**
 * 一键登录回调接口
 */
public interface IShanyanLoginListener {

    /**
     * 结果回调
     */
    void onResult();
}
