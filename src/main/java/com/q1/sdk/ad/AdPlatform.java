package com.q1.sdk.ad;

/**
 * The ad network that serves a union ad.
 */
public enum AdPlatform {
    Ad_GDT,
    Ad_GROMORE
}
