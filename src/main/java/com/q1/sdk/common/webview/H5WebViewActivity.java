/*
 * launch passes url, window mode, orientation and title in an intent, and onCreate reads them back
 * before building the page. Orientation is applied before the layout is set, then the window is
 * sized to full screen or to 85% of each side. Title bar, system back and the bridge's "goBack"
 * all go through onBackPressed, which uses page history first. Title bar close and bridge "close"
 * finish at once. onDestroy detaches and destroys the WebView.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * An H5 page (user centre links, feedback, openH5Url) in an activity of its own: full screen, or a
 * centred window of 85% of the screen. Its title bar shows the given title (else the page's),
 * back (the page's history first) and close. The page reaches the SDK through the JS bridge of
 * BcWebViewClient: handlers "close" and "goBack".
 */
public class H5WebViewActivity extends Activity {

    /**
     * The keys are shared by launch and onCreate; both sides must use the same names.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FULL_SCREEN = "isFullScreen";
    private static final String EXTRA_DIRECTION = "direction";
    private static final String EXTRA_TITLE = "title";
    private static final float WINDOW_SCALE = 0.85f;

    private BcWebView mWebView;
    private MyWebChromeClient mWebChromeClient;

    /**
     * Same as launch with an empty title, so the page's own title is shown.
     */
    public static void launch(Activity activity, String url) {
        launch(activity, url, "");
    }

    public static void launch(Activity activity, String url, String title) {
        // Full screen, and direction 2 keeps the current orientation.
        launch(activity, url, true, 2, title, null);
    }

    /**
     * direction: 0 landscape, 1 portrait, any other value keeps the current one.
     */
    public static void launch(Activity activity, String url, boolean isFullScreen, int direction, String title, WebViewCallback callback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "H5WebViewActivity launch url:" + url + ", isFullScreen:" + isFullScreen);
        if (activity == null || TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "H5WebViewActivity launch failed, activity:" + activity + ", url:" + url);
            return;
        }
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FULL_SCREEN, isFullScreen);
        intent.putExtra(EXTRA_DIRECTION, direction);
        intent.putExtra(EXTRA_TITLE, title);
        // Started without a result, so the caller hears nothing when it closes.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The orientation is applied before setContentView; 2 is also the default when the extra
        // is absent.
        WebActivity.applyOrientation(this, intent.getIntExtra(EXTRA_DIRECTION, 2));
        setContentView(R.layout.h5_webview);
        if (!intent.getBooleanExtra(EXTRA_FULL_SCREEN, true)) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The window is 85% of each side: 1080x1920 portrait gives 918x1632, centred as the
            // class comment says.
            getWindow().setLayout((int) (metrics.widthPixels * WINDOW_SCALE), (int) (metrics.heightPixels * WINDOW_SCALE));
        } else {
            // The window is stretched explicitly so the full-screen case fills the screen.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        final String title = intent.getStringExtra(EXTRA_TITLE);
        final TitleView titleView = findViewById(R.id.title_view);
        // An empty title leaves the title bar to onReceivedTitle.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back acts exactly like the system back key.
                onBackPressed();
            }
        });
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ignores the history and leaves at once.
                finish();
            }
        });

        mWebView = findViewById(R.id.webview);
        BcWebViewClient webViewClient = new BcWebViewClient(this, mWebView);
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Answers the page, then finishes.
                callback.callback(data);
                finish();
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Steps back (or finishes with no history), then answers.
                onBackPressed();
                callback.callback(data);
            }
        });
        mWebView.setWebViewClient(webViewClient);
        // Shows the page's title only when no title was passed in.
        mWebChromeClient = new MyWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the chrome client, which started the request. It is set in
        // onCreate, so it is present by the time a result arrives.
        mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Page history is used first; only with none left does the activity finish.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and the field is nulled
        // afterwards.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
