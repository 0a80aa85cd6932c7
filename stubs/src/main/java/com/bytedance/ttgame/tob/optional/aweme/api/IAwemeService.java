/*
 * Stand-in for the Douyin host SDK's aweme service (Douyin user authorization), handed out by
 * GBCommonSDK.getService.
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;

public interface IAwemeService {

    void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate);

    void authorize(Activity activity, String scope, AwemeAuthCallback callback);

    void clearDouYinAuthInfo();
}
