/*
 * Stand-in for the ShanYan one-key login SDK's InitListener (the SDK is not served by any registry):
 * the answer of init (1022: started).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
