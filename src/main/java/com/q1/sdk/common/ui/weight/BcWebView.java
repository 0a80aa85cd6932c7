/*
 * Configures every BcWebView the same way from each of its four constructors: init enables
 * JavaScript, DOM storage and pinch zoom without on-screen controls, fits wide pages to the view,
 * hides scroll bars, and appends the host package name to the user agent.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;

public class BcWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BcWebView(Context context) {
        super(context);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context);
    }

    private void init(Context context) {
        // If PatchProxy reports the call as supported, none of the settings below are applied and
        // the WebView keeps its defaults.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1881, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSetting = getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // The suffix is appended to the existing agent string; for a package com.example.app the
        // agent ends with ;Q1SDK/com.example.app.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + ";Q1SDK/" + context.getPackageName());
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setDatabaseEnabled(false);
        // -1 is WebSettings.LOAD_DEFAULT, so caching follows the normal HTTP cache headers.
        webSetting.setCacheMode(-1);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With the 0 (transparent) background below, the host layout shows through blank areas of
        // the page.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(0);
        // Keeps the screen awake while this view is visible in a window, and pages may start media
        // playback without a user tap.
        setKeepScreenOn(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
    }
}
