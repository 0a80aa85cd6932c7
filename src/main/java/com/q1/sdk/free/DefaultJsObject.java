package com.q1.sdk.free;

import android.webkit.JavascriptInterface;

/**
 * The object a pay page reaches as window.android. Each call does nothing here; the page that
 * adds it overrides what it answers.
 */
public class DefaultJsObject {

    /**
     * The page asks to be closed.
     */
    @JavascriptInterface
    public void close() {
    }

    /**
     * The page reports a payment step; result is the page's own text.
     */
    @JavascriptInterface
    public int uppay(String result) {
        return 0;
    }

    /**
     * An event of the page, such as "pay".
     */
    @JavascriptInterface
    public void sdkEvent(String eventType, String eventData) {
    }
}
