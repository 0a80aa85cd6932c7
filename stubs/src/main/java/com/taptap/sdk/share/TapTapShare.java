/*
 * Stand-in for the TapTap share SDK (the SDK is not served by any registry), the member the TapTap
 * plugin (Q1TapTapThirdSDK) calls: share opens TapTap's post page with the game's title, text,
 * hashtags, group label and footer images, and answers with what the player does there: posts it
 * (onSuccess; kept in `shared`), or cancels when a test sets `playerCancels`. It fails before
 * TapTapSdk is started and for a share with nothing to post. Calls are recorded in `calls`.
 */
package com.taptap.sdk.share;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapShare {
    public static final int ERROR_NOT_INITIALIZED = 80001;
    public static final int ERROR_NOTHING_TO_SHARE = 80002;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<String> shared = new CopyOnWriteArrayList<>();
    public static volatile boolean playerCancels;

    public static void share(Activity activity, String title, String content, String hashtagIds, String groupLabelId,
                             List<Uri> footerImageUrls, TapTapCallback<Boolean> callback) {
        String post = title + "|" + content + "|" + hashtagIds + "|" + groupLabelId + "|" + footerImageUrls;
        calls.add("share " + post);
        if (!TapTapSdk.isInitialized()) {
            callback.onFail(new TapTapException(ERROR_NOT_INITIALIZED, "TapTap SDK not initialized"));
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)
                && (footerImageUrls == null || footerImageUrls.isEmpty())) {
            callback.onFail(new TapTapException(ERROR_NOTHING_TO_SHARE, "nothing to share"));
        } else if (playerCancels) {
            callback.onCancel();
        } else {
            shared.add(post);
            callback.onSuccess(true);
        }
    }
}
