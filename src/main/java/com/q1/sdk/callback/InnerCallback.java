package com.q1.sdk.callback;

/**
 * Result of an SDK-internal request: the parsed data with the server message, or an error code.
 */
public interface InnerCallback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
