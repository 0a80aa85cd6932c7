package com.q1.sdk.callback;

/**
 * Result of a red packet withdrawal or withdrawal list request.
 */
public interface RedpacketCallback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
