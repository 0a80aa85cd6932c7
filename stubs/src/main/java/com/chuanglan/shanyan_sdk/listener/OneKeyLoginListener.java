/*
 * Stand-in for the ShanYan one-key login SDK's OneKeyLoginListener (the SDK is not served by any registry):
 * the answer of the auth page (1000: the token JSON, 1011: closed by the user).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
