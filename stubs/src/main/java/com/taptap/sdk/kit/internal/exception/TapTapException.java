/*
 * Stand-in for the TapTap SDK's failure (the SDK is not served by any registry): a code and a
 * message.
 */
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    private final int code;

    public TapTapException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
