/*
 * Callback contract for one request: start, then a typed success or a coded failure, then finish.
 */
package com.q1.common.net.callback;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 网络请求回调，各方法均在主线程回调
 */
public interface ResponseCallback<T> {

    void onStart();

    void onSuccess(T response);

    void onFailure(int code, Throwable e);

    void onFinish();

    default Q1Tag getTag() {
        return Q1Tag.Q1_HTTP;
    }
}
