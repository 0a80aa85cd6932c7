/*
 * Shows a user-center web page inside a dialog whose layout holds a WebView and a back icon. The
 * URL comes in through the constructor and nothing loads until init() runs. init() finds the
 * views, sizes the back icon's tap area from orientation and emulator state, and wires the icon to
 * back(). It then calls initWebView(), which configures the WebView, clears every cookie through
 * clearWebViewCache(), and loads the URL once with the login access token in a request header.
 * Later http(s) links stay in the same WebView, while other schemes go to the system as view
 * intents.
 */
package com.q1.sdk.user.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.base.UserCenterDialog;
import com.q1.sdk.utils.DimensionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心Dialog
 */

public class UserCenterWebViewDialog extends UserCenterDialog {
    public final static String TAG = "UserCenterWebViewDialog";
    private ImageView mBackIv;
    private String mUrl;
    /**
     * Top, right and bottom padding of the back icon in pixels, chosen in init(); the left side
     * always uses q1_dp_12.
     */
    private int padding;

    public UserCenterWebViewDialog(String url) {
        this.mUrl = url;
    }

    private WebView mWebView;
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_webview;
    }

    @Override
    public String getPageId() {
        return null;
    }


    @Override
    public void init() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; every method and listener in these files opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setUserCenterGravity();

        mWebView = findViewById(R.id.webview);
        mBackIv = findViewById(R.id.iv_back);
        // Orientation is read from the activity held by ContextRepository, not from the dialog's
        // own context.
        boolean isPortrait = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Emulator in portrait takes q1_dp_18, a device in portrait takes q1_dp_15, and both take
        // q1_dp_12 in landscape; getDimension gives pixels, which the int cast truncates.
        if (CacheFactory.obtainRepository(DeviceRepository.class).isEmulator()) {
            if (isPortrait) {
                padding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_18"));
            } else {
                padding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12"));
            }
        } else {
            if (isPortrait) {
                padding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_15"));
            } else {
                padding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12"));
            }
        }
        // The padding set just below uses the value chosen above: on a portrait device that is
        // q1_dp_12 on the left and q1_dp_15 on the other three sides, which enlarges the tap area
        // around the image.
        onClickBackPressed();
        //调整点击区域
        mBackIv.setPadding((int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12")), padding, padding, padding);
        mBackIv.setImageResource(com.q1.sdk.R.mipmap.bc_common_icon_back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1318, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });
        initWebView();
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Both the color and the background drawable's alpha are cleared, so the dialog shows
        // through wherever the page itself is transparent.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Together with the wide viewport, this lays the page out at its own viewport width and
        // then zooms out to fit the WebView.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 设置是否出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        //不显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);
        // The agent string keeps its original value and gains ';Q1SDK/' plus the host package name
        // at its end, so the page can tell which app loads it.
        String userAgent = mWebView.getSettings().getUserAgentString() + ";Q1SDK/" + getContext().getPackageName();
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().supportMultipleWindows();
        mWebView.getSettings().setSupportMultipleWindows(false);

        Map<String, String> extraHeaders = new HashMap<>();
        mWebView.setWebChromeClient(new WebChromeClient());
        // The token goes only with the first loadUrl below; pages reached later through
        // shouldOverrideUrlLoading are loaded without this header.
        extraHeaders.put("q1-passport-session", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCenterWebViewDialog url:" + mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every path returns true, so the WebView never navigates on its own: http and
                // https links are loaded into this same view and anything else becomes a system
                // intent.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1319, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "setWebViewClient url:" + mUrl);
                    view.loadUrl(url);
                } else {
                    // 非http(s)链接交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the intent resolves by action, category
                    // and URI alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "no activity for url:" + url);
                    }
                }
                return true;
            }
        });
        // Cookies are removed before the first load, so the page starts with none and sees the
        // session only through the header.
        clearWebViewCache();
        mWebView.loadUrl(mUrl, extraHeaders);
    }

    /**
     * Only cookies are removed; CookieSyncManager is created first because the older cookie API
     * expects an instance before CookieManager is used.
     */
    public void clearWebViewCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }
}
