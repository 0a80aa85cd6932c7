package com.q1.sdk.customer.server.data;

/**
 * The push service a device token comes from (overseas customer service).
 */
public enum PushPlatform {
    APNS,
    FIREBASE,
    JPUSH,
    GETUI
}
