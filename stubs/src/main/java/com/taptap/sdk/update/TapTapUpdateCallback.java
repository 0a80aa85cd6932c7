/*
 * Stand-in for the TapTap update SDK's callback (the SDK is not served by any registry): the
 * player closed the update prompt.
 */
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
