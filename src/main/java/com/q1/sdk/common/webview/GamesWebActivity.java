/*
 * launch packs the url and display options into an intent and passes it to WebRouter.startWindow,
 * together with the url. onCreate reads the extras back and the url's config params, then points
 * the shared WebAppInterface at this activity and exposes it to the page under two names. The page
 * can then ask the activity to load a url, refocus or close. Every closing path calls
 * WebAppInterface.notifyFinish before finishing: close button, bridge close and back with no
 * history left. finish() attaches the result when sdk_backup was set.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import org.json.JSONObject;

/**
 * A link or an H5 game in a full-screen activity on the system WebView, with the game bridge
 * (WebAppInterface) and the JS bridge of BcWebViewClient. From the url's sdkUrlConfigParams:
 * sdk_requestCode (0 or more) starts it for a result with that request code, and sdk_backup makes
 * it answer RESULT_OK when it closes.
 */
public class GamesWebActivity extends Activity {

    /**
     * The keys are written by launch and read in onCreate, so a change must be made in both
     * places.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TOOL = "isShowTool";
    private static final String EXTRA_CLEAN = "isClean";
    private static final String EXTRA_MODE = "pMode";
    private static final String EXTRA_GRAVITY = "gravity";

    private BcWebView mWebView;
    /**
     * Set from isShowTool; it decides whether the close button shows and whether back may leave
     * the page.
     */
    private boolean mCloseable;
    private boolean mBackup;

    /**
     * Short form: the cache is kept and the window is centred.
     */
    public static void launch(Activity activity, String url, boolean isShowTool, int pMode) {
        launch(activity, url, isShowTool, false, pMode, Gravity.CENTER);
    }

    /**
     * isShowTool shows the close button (and lets back close the page), isClean clears the web
     * cache first, pMode is the orientation (0 landscape, 1 portrait, other: unchanged), gravity
     * places the window.
     */
    public static void launch(Activity activity, String url, boolean isShowTool, boolean isClean, int pMode, int gravity) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity launch url:" + url);
        if (activity == null || TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity launch failed, activity:" + activity + ", url:" + url);
            return;
        }
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TOOL, isShowTool);
        intent.putExtra(EXTRA_CLEAN, isClean);
        intent.putExtra(EXTRA_MODE, pMode);
        intent.putExtra(EXTRA_GRAVITY, gravity);
        // The url goes along so the router can read its config params, such as the request code.
        WebRouter.startWindow(activity, intent, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        JSONObject params = WebRouter.getConfigParams(url);
        // Read once in onCreate; false when the url has no config params or no sdk_backup.
        mBackup = params != null && params.optBoolean("sdk_backup");
        // Closeable by default when the extra is absent.
        mCloseable = intent.getBooleanExtra(EXTRA_SHOW_TOOL, true);
        // The default of 2 leaves the orientation as it is.
        WebActivity.applyOrientation(this, intent.getIntExtra(EXTRA_MODE, 2));
        getWindow().setGravity(intent.getIntExtra(EXTRA_GRAVITY, Gravity.CENTER));
        setContentView(R.layout.activity_games_web);

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setVisibility(mCloseable ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies first, then finishes; finish() adds the backup result when asked.
                WebAppInterface.notifyFinish();
                finish();
            }
        });

        mWebView = findViewById(R.id.web_content);
        // Each onCreate sets its own activity and callback on the object getInstance returns, so
        // the bridge acts on the page created last.
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        webAppInterface.setActivity(this);
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(final String jsUrl) {
                if (mWebView != null) {
                    // Bridge calls from JavaScript arrive off the main thread, so the load is
                    // posted to the view. mWebView is checked again inside the Runnable because
                    // onDestroy may clear it before the post runs.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView != null) {
                                mWebView.loadUrl(jsUrl);
                            }
                        }
                    });
                }
            }

            @Override
            public void close() {
                WebAppInterface.notifyFinish();
                finish();
            }

            @Override
            public void resume() {
                if (mWebView != null) {
                    // Gives key focus back to the page, for example after another window covered
                    // it.
                    mWebView.requestFocus();
                }
            }
        });
        // One object under two names, so pages written for either name reach the same bridge.
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.addJavascriptInterface(webAppInterface, "AndroidGameBridge");
        mWebView.setWebViewClient(new BcWebViewClient(this, mWebView));
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        if (intent.getBooleanExtra(EXTRA_CLEAN, false)) {
            // Only when isClean: the cache and back history are dropped before the first load.
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Page history goes first. When history is empty and the page is not closeable, back does
        // nothing.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mCloseable) {
            WebAppInterface.notifyFinish();
            // super.onBackPressed finishes, so the backup result below is set on this path too.
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (mBackup) {
            // The result is set in finish() so that every way of closing returns it: RESULT_OK
            // with the launch url under "url".
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_URL, getIntent().getStringExtra(EXTRA_URL)));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached before destroy, and the field is nulled so posted loads and
        // callbacks that run later skip it.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
