/*
 * Stand-in for the u8 channel SDK's exit listener (the SDK is not served by any registry). The
 * SDK's deprecated channelExit takes it and never calls it.
 */
package com.u8.sdk.platform;

public interface U8ExitListener {
}
