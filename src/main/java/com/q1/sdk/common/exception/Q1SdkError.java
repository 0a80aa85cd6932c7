package com.q1.sdk.common.exception;

/**
 * Thrown in a debug environment when the SDK or the game is misused, so the mistake shows at once.
 */
public class Q1SdkError extends RuntimeException {

    public Q1SdkError(String message, GameErrorEnum type) {
        super(type == null ? message : type + ": " + message);
    }
}
