/*
 * Shows a single url in a WebView with an optional title bar. launch checks the activity and the
 * url, then passes the url, the title-bar flag and the orientation as extras. onCreate applies
 * them, wires the bar's back button to the page history and its close button to finish, and puts
 * the page's title on the bar. onDestroy detaches and destroys the WebView.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * A web page (policies, customer service, account deletion, links) in an activity of its own,
 * under a title bar with the page's title, back (the page's history first) and close.
 */
public class WebActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_SHOW_TOOL = "isShowTool";
    static final String EXTRA_ORIENTATION = "orientation";

    private BcWebView mWebView;

    /**
     * orientation: 0 landscape, 1 portrait, any other value keeps the current one.
     */
    public static void launch(Activity activity, String url, boolean isShowTool, int orientation) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WebActivity launch url:" + url);
        // A null activity, or a null or empty url, only logs a warning; nothing is started.
        if (activity == null || TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "WebActivity launch failed, activity:" + activity + ", url:" + url);
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TOOL, isShowTool);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        activity.startActivity(intent);
    }

    /**
     * 0 asks for sensor landscape and 1 for sensor portrait (either way up); any other value makes
     * no call, so the requested orientation stays as it is.
     */
    static void applyOrientation(Activity activity, int orientation) {
        if (orientation == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent without the extra gives 2, which keeps the current orientation.
        applyOrientation(this, intent.getIntExtra(EXTRA_ORIENTATION, 2));
        setContentView(R.layout.activity_web);

        final TitleView titleView = findViewById(R.id.title_view);
        // The title bar is shown unless the caller passed false.
        titleView.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TOOL, true) ? View.VISIBLE : View.GONE);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's back button goes through onBackPressed, so it steps back in the page
                // history before leaving the activity.
                onBackPressed();
            }
        });
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new BcWebViewClient(this, mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setTitle(title);
            }
        });
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // mWebView is null after onDestroy, so back handling then falls through to the default.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, and the field is cleared so later
        // calls see null; the cast expects the layout to hold the WebView in a ViewGroup.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
