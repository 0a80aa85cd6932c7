/*
 * Shows a web page in a BcWebView and connects it to native code through a JavaScript bridge. The
 * page URL comes from the fragment arguments, or from a menu sub-item when an "itemId" is given,
 * and every load carries a session header. Bridge handlers let the page read parameters, reload,
 * go back, close, and trigger native events that can answer back through "triggerJSEvent". The
 * WebView is released on a close-icon click, on back, or on a closeWebFragment bus event, and the
 * first release posts closeUserCenter. The forever observer set up in initView is removed in
 * onDestroyView.
 */
package com.q1.sdk.user.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.BcWebViewClient;
import com.q1.sdk.common.webview.MyWebChromeClient;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserCommunityRepository;

import java.util.HashMap;

import org.json.JSONObject;

public class WebFragment extends BaseFragment {
    /**
     * Argument key; a false value hides the whole title bar, and the default is true.
     */
    private static final String SHOW_TITLE_BAR = "showTitleBar";

    private BcWebView mWebView;

    private MyWebChromeClient mWebChromeClient;

    /**
     * Headers sent with every loadUrl, filled once in initWebView with the access token under
     * "q1-passport-session".
     */
    private HashMap<String, String> extraHeaders;

    private TextView mNullTv;
    /**
     * Stays -1 when there are no arguments or no "index" key; here it is only logged.
     */
    private int mIndex = -1;
    /**
     * When not empty, this replaces the "url" argument with the URL of the matching sub-item.
     */
    private String mItemId;

    /**
     * Kept in a field so the sendJsEvent callback reaches the same client that the handlers were
     * registered on.
     */
    private WVJBWebViewClient webViewClient;

    /**
     * Kept so onDestroyView can remove it; a forever observer is not tied to a lifecycle and would
     * otherwise outlive the view.
     */
    private Observer<Object> mCloseWebObserver;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before initData, which may change back-button visibility from the arguments.
        shouldShowBack(true);
        shouldShowClose(true);

        // initView must run first, because initData uses mWebView and mNullTv, which initView
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // getString may return null here; TextUtils.isEmpty below treats null like an empty
        // string.
        String url = "";
        if (bundle != null) {
            mIndex = bundle.getInt("index", -1);
            url = bundle.getString("url");
            mItemId = bundle.getString("itemId", "");
            String title = bundle.getString("title", "");
            boolean back = bundle.getBoolean("back", true);
            boolean aBoolean = bundle.getBoolean(SHOW_TITLE_BAR, true);
            // When the bar is hidden, the "back" and "title" arguments are ignored.
            if (!aBoolean) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(back);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
            Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "index = " + mIndex);

        }
        // mItemId stays null when there is no bundle; isEmpty handles that case too.
        if (!TextUtils.isEmpty(mItemId)) {
            UserCenterMenuEntity.MenuEntryBean subItem = UserCommunityRepository.getSubItem(mItemId);
            if (subItem != null) {
                url = subItem.getUrl();
                // Only a non-empty URL that contains ':' is rewritten through StringUtil; a null
                // or empty sub-item URL leads to the placeholder text.
                if (!TextUtils.isEmpty(url) && url.contains(":")) {
                    String substring = StringUtil.substring(':', url);
                    url = StringUtil.splitParams(substring);
                }
            }
        }

        // All handlers are registered on this client before the first loadUrl, so they already
        // exist when the page first calls the bridge.
        webViewClient = new BcWebViewClient(getActivity(), mWebView);
        webViewClient.enableLogging();
        mWebView.setWebViewClient(webViewClient);

        final JSBizHelper jsBizHelper = new JSBizHelper();
        // Effectively final copy for the reload handler, which reloads this first resolved URL and
        // not the page the user has moved to.
        final String finalUrl = url;
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The cast expects a string; other data types throw ClassCastException here.
                String key = (String) data;
                callback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey(key));
            }
        });
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler reload:");
                loadUrl(finalUrl);
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar:" + data);
                // Invalid JSON or a missing "show" key lands in the catch and is reported, and
                // then no callback is sent; a valid value is only echoed back to the page.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar show:" + show);
                    callback.callback(show);
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "shouldShowNavigationBar data exception:" + e.getMessage());
                }
            }
        });
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler close:");
                NavigationFragmentManager.instance().closeFloatCenter();
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler goBack:");
                // Goes back only when the WebView has history, but the callback is answered in
                // both cases.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("triggerNativeEvent", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
                // With null data the handler returns without calling back to the page.
                if (data == null) {
                    Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
                    return;
                }
                // JSBizHelper handles the event and uses this JSInterface for the native actions
                // it asks for.
                jsBizHelper.triggerNativeEvent(getActivity(), data, webViewClient, callback, new JSInterface() {
                    @Override
                    public void showKeyboard() {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
                        // The soft-keyboard call is posted to the UI thread because view work must
                        // run there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsBizHelper.showSoftInputFromWindow((EditText) findViewById(R.id.ed_view));
                            }
                        });
                    }

                    @Override
                    public void sendJsEvent(JSONObject jsonObject) {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + jsonObject);
                        // The local variable hides the field, which is read each time an event is
                        // sent.
                        WVJBWebViewClient webViewClient = WebFragment.this.webViewClient;
                        // The page's reply to triggerJSEvent is ignored.
                        webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                            @Override
                            public void callback(Object data) {

                            }
                        });
                    }

                    @Override
                    public void finishPage() {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent finishPage:");

                        NavigationFragmentManager.instance().closeFloatCenter();

                    }
                });
            }
        });
        // A null or empty URL hides the WebView and shows the placeholder text instead.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            mNullTv.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mWebView = (BcWebView) findViewById(R.id.web_view);
        mNullTv = (TextView) findViewById(R.id.tv_null);
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "打开了 webFragment:" + System.currentTimeMillis());
        // The close icon only releases the WebView; the closeUserCenter event sent by the release
        // does the rest.
        getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseWebView();
            }
        });
        mCloseWebObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                releaseWebView();

            }
        };
        // With observeForever, any post fires the observer whatever the lifecycle state is.
        LiveDataBus.get().with(BusForeverConstant.User.closeWebFragment).observeForever(mCloseWebObserver);
        initWebView();
    }

    private void initWebView() {
        extraHeaders = new HashMap<>();
        // The token is read once, so a token that changes later is not carried in these headers.
        extraHeaders.put("q1-passport-session", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
        mWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Downloads are passed to an external VIEW intent with the BROWSABLE category; if no app
        // can handle it, the failure is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "no activity to open download url:" + e.getMessage());
                }
            }
        });
    }

    private void loadUrl(String url) {
        // Each load, including reload from the bridge, sends extraHeaders.
        mWebView.loadUrl(url, extraHeaders);
    }

    private void releaseWebView() {
        // The parent check makes repeat calls harmless: after removeView the parent is null, so
        // close, back and bus events together release and post closeUserCenter only once.
        if (mWebView != null && mWebView.getParent() != null) {
            Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "关闭了 webFragment，需要释放空间：" + System.currentTimeMillis());
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // History and cache, including disk files when true is passed, are cleared before
            // destroy; the WebView must not be used after destroy.
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
            LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
        }
    }

    @Override
    public void back() {
        // Back closes the page instead of moving through web history; history navigation is only
        // reachable through the goBack bridge handler.
        releaseWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The chrome client gets the result first when it exists, and the upload use case receives
        // the same result every time.
        if (mWebChromeClient != null) {
            mWebChromeClient.onActivityResult(requestCode, resultCode, intent);
        }
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces fullscreen and portrait forces non-fullscreen; any other orientation
        // value leaves the window flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus the reset make a second call do nothing.
        if (mCloseWebObserver != null) {
            LiveDataBus.get().with(BusForeverConstant.User.closeWebFragment).removeObserver(mCloseWebObserver);
            mCloseWebObserver = null;
        }
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike the hiding path in initData, this checks for a null title layout before hiding it.
     */
    public void hideTitleBar() {
        RelativeLayout titleRl = getTitleRl();
        if (titleRl != null) {
            titleRl.setVisibility(View.GONE);
        }
    }
}
