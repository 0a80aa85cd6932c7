package com.q1.sdk.entity;

/**
 * How logout treats the stored account: keep it, clear its password, or remove it.
 */
public enum LogoutType {
    DEFAULT,
    CLEAR_PWD,
    CLEAR_ACCOUNT
}
