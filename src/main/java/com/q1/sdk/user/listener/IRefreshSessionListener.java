/*
 * Receives a LoginEntity on refresh success, or a code and message after repeated failures.
 */
package com.q1.sdk.user.listener;

import com.q1.sdk.user.entity.LoginEntity;

/**
 * session刷新状态监听
 */
public interface IRefreshSessionListener {

     void onSuccessMore(LoginEntity entity);
    /**
     * 多次失败之后的处理，可以主动登出
     */
    void onFailureMore(int code,String msg);
}
