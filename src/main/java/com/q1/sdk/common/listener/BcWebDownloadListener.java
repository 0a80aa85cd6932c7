/*
 * Hands each web-page download to an outside browser through an ACTION_VIEW intent, so the page
 * itself never downloads.
 */
package com.q1.sdk.common.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * A download link in an SDK web page opens in the system browser, which does the download.
 */
public class BcWebDownloadListener implements DownloadListener {

    private final Activity mActivity;
    private final WebView mWebView;

    public BcWebDownloadListener(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "onDownloadStart url:" + url + ", mimetype:" + mimetype + ", length:" + contentLength);
        // The given activity is preferred; the web view's context is used only when no activity
        // was passed.
        Context context = mActivity != null ? mActivity : mWebView.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onDownloadStart no browser for " + url);
        }
    }
}
