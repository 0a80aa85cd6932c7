/*
 * Stand-in for the u8 channel SDK's init listener (the SDK is not served by any registry). The
 * SDK's deprecated setU8InitListener takes it and never calls it.
 */
package com.u8.sdk.platform;

public interface U8InitListener {
}
