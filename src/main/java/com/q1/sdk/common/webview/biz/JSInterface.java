package com.q1.sdk.common.webview.biz;

import org.json.JSONObject;

/**
 * What JSBizHelper asks of the page that hosts a bridge event.
 */
public interface JSInterface {

    /**
     * Shows the soft keyboard for the page.
     */
    void showKeyboard();

    /**
     * Sends an event to the page (its triggerJSEvent handler).
     */
    void sendJsEvent(JSONObject jsonObject);

    /**
     * Closes the page.
     */
    void finishPage();
}
