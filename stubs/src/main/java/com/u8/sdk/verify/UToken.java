/*
 * Stand-in for the u8 channel SDK's login token (the SDK is not served by any registry). The SDK's
 * deprecated channelGetToken always returns null.
 */
package com.u8.sdk.verify;

public class UToken {
}
