package com.q1.sdk.ad;

/**
 * The game's listener of a union ad; both answers do nothing unless overridden.
 */
public class DefaultAdCallback {

    /**
     * The load result: ON_LOAD, or ON_ERROR with the reason in msg.
     */
    public void onLoadResult(AdStateInfo adStateInfo) {
    }

    /**
     * Each state of a shown ad, in order (show, expose, reward, click, close), or ON_ERROR.
     */
    public void onShowStateChange(AdStateInfo adStateInfo) {
    }
}
