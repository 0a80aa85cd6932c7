/*
 * Stand-in for the u8 channel SDK's role data (the SDK is not served by any registry). The SDK's
 * deprecated channelSubmitExtraData takes it and ignores it.
 */
package com.u8.sdk;

public class UserExtraData {
}
