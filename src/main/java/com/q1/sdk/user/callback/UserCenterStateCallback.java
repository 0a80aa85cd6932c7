/*
 * Interface for being told of a user center state change, given as a code.
 */
package com.q1.sdk.user.callback;

public interface UserCenterStateCallback {

    void userCenterStateChanged(int code);
}
