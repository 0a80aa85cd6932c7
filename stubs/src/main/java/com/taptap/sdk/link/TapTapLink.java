/*
 * Stand-in for the TapTap SDK's link opener (the SDK is not served by any registry): opens a
 * TapTap page link (kept in `opened`) and answers success, or fails for an empty link or before
 * TapTapSdk is started. Calls are recorded in `calls`.
 */
package com.taptap.sdk.link;

import android.text.TextUtils;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapLink {
    public static final int ERROR_NOT_INITIALIZED = 80001;
    public static final int ERROR_INVALID_LINK = 80004;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<String> opened = new CopyOnWriteArrayList<>();

    public static void open(String url, TapTapCallback<Boolean> callback) {
        calls.add("open " + url);
        if (!TapTapSdk.isInitialized()) {
            callback.onFail(new TapTapException(ERROR_NOT_INITIALIZED, "TapTap SDK not initialized"));
        } else if (TextUtils.isEmpty(url)) {
            callback.onFail(new TapTapException(ERROR_INVALID_LINK, "link is empty"));
        } else {
            opened.add(url);
            callback.onSuccess(true);
        }
    }

    public static void reset() {
        opened.clear();
        calls.clear();
    }
}
