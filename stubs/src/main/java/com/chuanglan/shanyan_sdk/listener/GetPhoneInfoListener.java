/*
 * Stand-in for the ShanYan one-key login SDK's GetPhoneInfoListener (the SDK is not served by any registry):
 * the answer of the number prefetch (1022: a number can be had).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
