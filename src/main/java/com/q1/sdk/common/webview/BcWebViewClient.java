/*
 * Both shouldOverrideUrlLoading overloads feed overrideUrl, so the String form and the
 * WebResourceRequest form follow the same rule. Links with a scheme the WebView can load itself
 * return false and load in place. Any other scheme is sent to startActivity as ACTION_VIEW and
 * always reported as handled, so the WebView never tries to load it. Everything else, the JS
 * bridge included, comes from WVJBWebViewClient.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The web client of the SDK's pages: the JS bridge of WVJBWebViewClient, web links load in the
 * page, and links of other schemes (an app's scheme, tel:, mailto:...) open the app that handles
 * them.
 */
public class BcWebViewClient extends WVJBWebViewClient {

    /**
     * May be null; overrideUrl then swallows non-web links instead of opening them.
     */
    protected Activity mActivity;

    public BcWebViewClient(Activity activity, WebView webView) {
        super(webView);
        mActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "onPageStarted url:" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Form used on newer platforms; the request already carries a parsed Uri.
        return overrideUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Form used on older platforms; the raw url is parsed so both paths reach the same check.
        return overrideUrl(Uri.parse(url));
    }

    private boolean overrideUrl(Uri uri) {
        // Lowercased so "HTTPS:" matches the cases. A url with no scheme becomes "", which falls
        // to the default branch and is sent out as an intent.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "data":
            case "about":
            case "javascript":
                // false lets the WebView load the link itself.
                return false;
            default:
                break;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "open by app:" + uri);
        if (mActivity == null) {
            // true even without an activity, so an unknown scheme is dropped rather than loaded as
            // a page.
            return true;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // With no app for the link the failure is only logged; true still keeps the current
            // page.
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "no app for " + uri);
        }
        return true;
    }
}
