/*
 * Stand-in for the Douyin host SDK's answer channel of IDouYinAuthInfoDelegate.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public interface IGetDouYinAuthCallback {

    void onSuccess(DouYinAuthInfo info);

    void onFailed(int code, String msg);
}
