/*
 * Stand-in for the Douyin host SDK's init result (see GBCommonSDK).
 */
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
