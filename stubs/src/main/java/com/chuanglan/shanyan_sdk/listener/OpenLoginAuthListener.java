/*
 * Stand-in for the ShanYan one-key login SDK's OpenLoginAuthListener (the SDK is not served by any registry):
 * the answer of opening the auth page (1000: shown).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
