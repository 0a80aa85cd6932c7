package com.q1.sdk.callback;

/**
 * Passed by the game with a web page it opens.
 */
public interface WebViewCallback {
}
