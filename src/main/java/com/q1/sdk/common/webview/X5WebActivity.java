/*
 * Shows a link or an H5 game full screen in an X5 WebView created in code, with the shared game
 * bridge registered on it. launch lets WebRouter start the activity, for a result when the url
 * asks for one. onCreate reads sdk_backup and makes this window the bridge's current one. The
 * close button, the page's close() and the back key each tell the game before finishing, and
 * finish returns the url as the result when sdk_backup is set.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * GamesWebActivity on the Tencent X5 web core (used once X5SdkHelper has the X5 core): a link or
 * an H5 game in a full-screen activity with the game bridge (WebAppInterface). sdk_requestCode
 * and sdk_backup of the url's sdkUrlConfigParams work as in GamesWebActivity.
 */
public class X5WebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TOOL = "isShowTool";
    private static final String EXTRA_MODE = "pMode";

    private WebView mWebView;
    private boolean mCloseable;
    private boolean mBackup;

    /**
     * isShowTool shows the close button (and lets back close the page), pMode is the orientation
     * (0 landscape, 1 portrait, other: unchanged).
     */
    public static void launch(Activity activity, String url, boolean isShowTool, int pMode) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity launch url:" + url);
        if (activity == null || TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity launch failed, activity:" + activity + ", url:" + url);
            return;
        }
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TOOL, isShowTool);
        intent.putExtra(EXTRA_MODE, pMode);
        // Started for a result only when the url's sdk_requestCode is 0 or more, e.g. 7 gives
        // startActivityForResult(intent, 7); an absent or negative code gives a plain start.
        WebRouter.startWindow(activity, intent, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        JSONObject params = WebRouter.getConfigParams(url);
        // False when the url has no sdkUrlConfigParams that parse as JSON.
        mBackup = params != null && params.optBoolean("sdk_backup");
        // Without the extra the page is closeable, which also lets back leave it.
        mCloseable = intent.getBooleanExtra(EXTRA_SHOW_TOOL, true);
        WebActivity.applyOrientation(this, intent.getIntExtra(EXTRA_MODE, 2));
        setContentView(R.layout.activity_x5_web);

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setVisibility(mCloseable ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game is told first, as with the page's close() and the back key.
                WebAppInterface.notifyFinish();
                finish();
            }
        });

        mWebView = new WebView(this);
        FrameLayout container = findViewById(R.id.webview_ll);
        container.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The user agent gets ;Q1SDK/ plus the package name appended, e.g.
        // ...;Q1SDK/com.example.game.
        settings.setUserAgentString(settings.getUserAgentString() + ";Q1SDK/" + getPackageName());

        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        // The bridge is a singleton, so this window replaces the activity and callback any earlier
        // window set, and the page's close and resume then act here.
        webAppInterface.setActivity(this);
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(final String jsUrl) {
                // triggerEvent calls this on its caller's thread, so the load is moved to the UI
                // thread; the null check skips events that arrive after onDestroy.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl(jsUrl);
                        }
                    }
                });
            }

            @Override
            public void close() {
                WebAppInterface.notifyFinish();
                finish();
            }

            @Override
            public void resume() {
                if (mWebView != null) {
                    mWebView.requestFocus();
                }
            }
        });
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.addJavascriptInterface(webAppInterface, "AndroidGameBridge");
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mCloseable) {
            WebAppInterface.notifyFinish();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // With sdk_backup the result is RESULT_OK carrying the launch url under the url key; it
        // reaches the opener only when the window was started for a result.
        if (mBackup) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_URL, getIntent().getStringExtra(EXTRA_URL)));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Detached, destroyed and nulled, so queued loadJsUrl and resume calls find null.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
