package com.q1.sdk.callback;

/**
 * Result callback handed to the game by the open APIs.
 */
public interface IQ1Callback<T> {

    void onSuccess(T data);

    void onError(int code, String msg);
}
