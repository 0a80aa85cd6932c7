package com.q1.sdk.callback;

/**
 * The player's answer to a privacy policy dialog.
 */
public interface PrivacyPolicyCallback {

    void onAgreed();

    void onRefused();
}
