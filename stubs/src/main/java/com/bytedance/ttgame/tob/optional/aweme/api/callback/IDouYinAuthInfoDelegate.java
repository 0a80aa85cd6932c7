/*
 * Stand-in for the Douyin host SDK's request for the game's stored authorization (see
 * IAwemeService.setDouYinAuthInfoDelegate).
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public interface IDouYinAuthInfoDelegate {

    void getDouYinAuthInfo(IGetDouYinAuthCallback callback);

    void updateDouYinAuthInfo(IGetDouYinAuthCallback callback);
}
