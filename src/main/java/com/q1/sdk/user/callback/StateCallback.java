package com.q1.sdk.user.callback;

/**
 * 状态的回调
 */
public interface StateCallback<T> {

    /**
     * 成功
     */
    void onTrue(T data);

    /**
     * 失败
     */
    void onFalse(T data);
}
