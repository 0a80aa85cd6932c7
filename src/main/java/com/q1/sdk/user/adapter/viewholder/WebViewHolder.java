/*
 * Wraps a RecyclerView item's WebView: the constructor finds the view and configures it once, and
 * loadUrl later loads pages with a session header built at that moment. The configuration turns on
 * JavaScript and DOM storage, makes the background transparent, hides scroll bars and allows pinch
 * zoom without on-screen buttons. A WebViewClient keeps http and https navigation inside the view
 * and hands every other scheme to the system. A DownloadListener sends download links to an
 * external app. The access token is read from LoginRepository only during construction, so a token
 * that changes later is not seen by this holder.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;

public class WebViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static patch redirect checked by every PatchProxy.proxy call in this class; when a call
     * reports isSupported, the method returns at once, with the patched result if it has one, and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Assigned from R.id.item_webview in initView; every later method uses it without a null
     * check, so the item layout must contain that view.
     */
    WebView mWebView;
    /**
     * Built once in initWebView and passed to every loadUrl call; it holds only the
     * q1-passport-session entry.
     */
    private HashMap<String, String> extraHeaders;

    public WebViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        // If the patch handles this call, mWebView stays unassigned and the WebView is never
        // configured.
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 211, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = itemView.getContext();
        mWebView = itemView.findViewById(R.id.item_webview);
        // mWebView must already be assigned, because initWebView configures it directly.
        initWebView(context);
    }

    private void initWebView(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 212, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Color 0 is fully transparent, and the next line also zeroes the background drawable's
        // alpha, so whatever is behind the item shows through.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // A wide viewport together with overview mode lets a page lay out at its declared width
        // and open zoomed out to fit the view.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while their on-screen buttons
        // are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        //添加http header
        extraHeaders = new HashMap<>();
        // The token is read only here, and a later token refresh does not update this map.
        String token = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        extraHeaders.put("q1-passport-session", token);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the patch handles this call, its boolean result decides whether the WebView
                // treats the URL as handled.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 214, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "shouldOverrideUrlLoading:" + url);
                // Example: an https address is loaded again in this view, while a tel: address
                // becomes an ACTION_VIEW intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    //在html页面中请求的链接地址，继续在webview中显示
                    view.loadUrl(url);
                } else {
                    // Other schemes go to the system. If no installed app handles the scheme,
                    // the link is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "no app for url:" + url);
                    }
                }
                // Both branches return true, which tells the WebView the URL was handled here, so
                // the WebView does not load it on its own.
                return true;
            }

        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 215, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The download is not fetched inside the app; a browsable ACTION_VIEW intent opens
                // the URL in another app, and if no app can handle it the URL is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "no app for download:" + url);
                }
            }
        });
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extra headers go with this request only; pages reached later through
        // shouldOverrideUrlLoading use view.loadUrl(url), which sends no extra headers.
        mWebView.loadUrl(url, extraHeaders);
    }
}
