/*
 * Stand-in for the Douyin mini-game SDK's result of a call (the SDK is not served by any registry): a code (0 success) with a message and data.
 */
package com.bytedance.minigame.transfer.sdk.api.callback;

public class Result<T> {
    private final int code;
    private final String message;
    private final T data;

    public Result(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message=" + message + "}";
    }
}
