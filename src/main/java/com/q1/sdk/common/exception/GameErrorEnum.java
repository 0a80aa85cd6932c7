package com.q1.sdk.common.exception;

/**
 * Kinds of misuse by the game.
 */
public enum GameErrorEnum {
    /**
     * A missing or malformed argument.
     */
    PARAM_ERROR,
    /**
     * Wrong pay parameters.
     */
    PAY_ERROR
}
