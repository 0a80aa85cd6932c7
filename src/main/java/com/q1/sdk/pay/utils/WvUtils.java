/*
 * Configures a WebView with scripts, DOM storage, database and file access turned on, zoom enabled
 * and caching off. It also appends a Q1SDK marker to the user agent.
 */
package com.q1.sdk.pay.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WvUtils {

    public static void addSettings(WebView webView) {

        // A null view is ignored.
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        addUserAgent(webView);
        settings.setSavePassword(false);
    }
    /**
     * 为 ua 添加 Q1 标识
     *
     * @param webView 需要修改 ua 的 WebView
     */
    public static void addUserAgent(WebView webView) {
        // The marker is appended to the current string, so calling this twice adds it twice.
        String originalUa = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(originalUa + "; Q1SDK/3.29.0.2605");
    }
}
