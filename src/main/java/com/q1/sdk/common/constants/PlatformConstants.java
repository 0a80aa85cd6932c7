package com.q1.sdk.common.constants;

/**
 * The billing platform of an overseas payment.
 */
public enum PlatformConstants {
    GOOGLE,
    Huawei
}
