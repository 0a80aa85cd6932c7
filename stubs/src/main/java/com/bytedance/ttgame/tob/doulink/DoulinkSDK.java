/*
 * Stand-in for the Douyin link SDK (binding a Douyin user who came through a link to the game
 * account), which no registry serves. Only the members DouYinLinkHelper calls; calls are recorded
 * in GBCommonSDK.calls. The OAuth prompt answers at once: refused, unless a test sets
 * `oauthAgree`.
 */
package com.bytedance.ttgame.tob.doulink;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

public class DoulinkSDK {
    public static volatile boolean oauthAgree;

    public interface OAuthCallback {
        void onResult(boolean success, String extraInfo);
    }

    public static boolean showOAuthAlert(Context context, String openId, OAuthCallback callback) {
        GBCommonSDK.record("showOAuthAlert " + openId);
        boolean agree = oauthAgree;
        callback.onResult(agree, agree ? "{\"openId\":\"" + openId + "\"}" : "");
        return true;
    }

    public static void handleOAuthResult(Context context, boolean isSuccess) {
        GBCommonSDK.record("handleOAuthResult " + isSuccess);
    }
}
