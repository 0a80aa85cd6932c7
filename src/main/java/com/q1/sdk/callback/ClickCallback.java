package com.q1.sdk.callback;

/**
 * Set by the game to take over clicks in the SDK's views.
 */
public interface ClickCallback {

    void onClickRechargeCallback();
}
