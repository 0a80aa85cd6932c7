/*
 * Stand-in for the TapTap SDK's result callback (the SDK is not served by any registry): success
 * with a value, cancel by the player, or failure.
 */
package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public interface TapTapCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onFail(TapTapException exception);
}
