/*
 * Stand-in for the ShanYan one-key login SDK's ActionListener (the SDK is not served by any
 * registry): the auth page's taps (type 1 the operator agreement, 2 the checkbox with code 0 for
 * unchecked, 3 the login button).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
