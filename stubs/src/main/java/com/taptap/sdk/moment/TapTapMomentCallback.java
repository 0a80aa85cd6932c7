/*
 * Stand-in for the TapTap moment SDK's event callback (the SDK is not served by any registry): a
 * code (TapTapMoment.CODE_*) and a message.
 */
package com.taptap.sdk.moment;

public interface TapTapMomentCallback {
    void onCallback(int code, String message);
}
