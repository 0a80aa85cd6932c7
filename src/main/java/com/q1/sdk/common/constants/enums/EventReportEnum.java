package com.q1.sdk.common.constants.enums;

/**
 * Traced flows that the SDK starts by itself: real-name authentication and phone binding.
 */
public enum EventReportEnum {
    q1SdkAuth,
    q1SdkBind
}
