/*
 * Hosts a web game page in a BcWebView inside a full-screen dialog fragment, configured from the
 * fragment's arguments. init runs initView, which reads the arguments, builds the WebView
 * (JavaScript bridge, page and chrome clients, download listener), loads the URL, then applies the
 * requested orientation and close button. Closing is a two-stage handshake: closeWebView asks the
 * page to run onQ1GameClose and arms a 2000 ms watchdog on the main-thread handler. Whichever
 * comes first, the bridge's close callback or the watchdog, calls realDestroyWebView, which tears
 * the view down, notifies the H5 callback and dismisses. mWebView, isDestroying and
 * mWatchdogRunnable are the shared state that keeps this sequence in order.
 */
package com.q1.sdk.common.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.lang.reflect.Method;

public class GamesWebFragment extends BaseDialogFragment {

    private static final String TAG = "Q1SDK-GamesWebFragment";
    /**
     * Most methods below first ask PatchProxy.isSupport with this field and their own id. When it
     * answers true, the call goes to PatchProxy.accessDispatch instead, and the rest of the method
     * body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initWebView and set back to null in the finally block of realDestroyWebView. Posted
     * callbacks check it again for null because they can run after teardown.
     */
    BcWebView mWebView;

    private String mUrl;
    private boolean mCloseable;
    private boolean mBackup;
    /**
     * Filled by initData. 0 requests landscape, 1 requests portrait, and any other value,
     * including the default 2, leaves the activity's orientation unchanged.
     */
    private int direction;
    private int requestCode;

    /**
     * Bound to the main looper, so both the close callback and the watchdog run on the UI thread,
     * where the WebView must be touched.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending forced-destroy task while the page is given time to clean up. Both close
     * paths remove it so the timer cannot destroy the view a second time.
     */
    private Runnable mWatchdogRunnable;

    // 防止重复关闭
    private boolean isDestroying = false;
    /**
     * 启用跨域访问
     */
    private void enableCrossOrigin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3031, new Class[0], Void.TYPE);
            return;
        }
        // getMethod looks the public setter up on the runtime class of the settings object. A
        // missing method or a failed invoke lands in the catch and is only logged, so the page
        // still loads without the setting.
        try {
            // 通过反射调用
            Method method = mWebView.getSettings()
                    .getClass()
                    .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(mWebView.getSettings(), true);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已启用跨域访问");
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "启用跨域失败" + e);
        }
    }

    /**
     * The back key first steps back through the page history. Only when there is no history does
     * it start the close handshake.
     */
    private void handleBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], Void.TYPE);
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeWebView();
        }
    }

    /**
     * Console callbacks are not assumed to arrive on the UI thread, so the AlertDialog is built
     * through runOnUiThread.
     */
    private void handleUnityError(final String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, 3032, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, 3032, new Class[]{String.class}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Void.TYPE);
                    return;
                }
                String message = "游戏加载失败，请稍后重试";
                // The checks run in order and the first match wins. A message containing both
                // "WebAssembly" and "OutOfBoundsError" gets the WebAssembly text. A message with
                // neither, such as a plain "RuntimeError: unreachable", gets the generic retry
                // text.
                if (errorMsg.contains("WebAssembly")) {
                    message = "您的设备不支持WebAssembly，无法运行Unity游戏\n请使用Android 7.0+设备";
                } else if (errorMsg.contains("OutOfBoundsError")) {
                    message = "游戏资源损坏，请清除缓存后重试";
                }
                showErrorDialog("加载失败", message);
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3027, new Class[0], Void.TYPE);
            return;
        }
        Bundle args = getArguments();
        // Without arguments every field keeps its Java default: mUrl is null, mCloseable is false
        // (not the true default used below), and direction is 0, which then requests landscape.
        if (args == null) return;

        mUrl = args.getString("url");
        // Defaults used when a key is absent: closeable true, backup false, direction 2,
        // requestCode -1.
        mCloseable = args.getBoolean("closeable", true);
        mBackup = args.getBoolean("backup", false);
        direction = args.getInt("direction", 2);
        requestCode = args.getInt("requestCode", -1);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3023, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3023, new Class[0], Void.TYPE);
            return;
        }

        // The close button is looked up first, but its visibility is decided after initData,
        // because it depends on mCloseable.
        View ivClose = findViewById(ResUtils.getId("iv_close"));
        // initData must run before initWebView, because initWebView loads mUrl straight away.
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebFragment direction:" + direction);
        if (direction == 0) {//横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {//竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mCloseable) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 3044, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 3044, new Class[]{View.class}, Void.TYPE);
                    } else {
                        closeWebView();
                    }
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }

    }

    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3028, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3028, new Class[0], Void.TYPE);
            return;
        }

        // The view comes from the layout returned by getLayoutResId. Every later step dereferences
        // it, so the layout must contain web_content.
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));

        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "🌐 初始化WebView");
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "URL: " + mUrl);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "Android版本: " + Build.VERSION.SDK_INT);

        // 启用硬件加速
        mWebView.setVisibility(View.VISIBLE);
        // A hardware layer is requested for this view alone, on top of whatever acceleration the
        // window already has.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已启用硬件加速");

        // The bridge is fetched through getInstance rather than created here. setActivity and
        // setCallback tie it to this fragment before it is exposed to the page.
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        webAppInterface.setActivity(getActivity());
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Posting through the WebView's queue puts loadUrl on the UI thread. The null check is
            // repeated inside the runnable because the view may be destroyed between the post and
            // the run.
            public void loadJsUrl(final String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 3050, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 3050, new Class[]{String.class}, Void.TYPE);
                } else if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3054, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3054, new Class[0], Void.TYPE);
                            } else if (mWebView != null) {
                                mWebView.loadUrl(url);
                            }
                        }
                    });
                }
            }
            public void close() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3051, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3051, new Class[0], Void.TYPE);
                    return;
                }
                // Cancels the watchdog before destroying, so the page's own close request and the
                // 2000 ms timer cannot both tear the view down.
                mMainHandler.post(() -> {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], Void.TYPE);
                    } else {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "JS主动通知关闭，正在取消兜底...");
                        if (mWatchdogRunnable != null) {
                            mMainHandler.removeCallbacks(mWatchdogRunnable);
                            mWatchdogRunnable = null;
                        }
                        realDestroyWebView();
                    }
                });
            }
            // Forces focus back onto the WebView so key events, including back, reach the key
            // listener again. Unlike the other callbacks, it does not check mWebView for null.
            public void resume() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3052, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3052, new Class[0], Void.TYPE);
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "Q1SDK-webFragment，Webview正在强制获取焦点.");
                mWebView.setFocusable(true);
                mWebView.setFocusableInTouchMode(true);
                mWebView.requestFocus();
                mWebView.requestFocusFromTouch();
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "Webview正在强制获取焦点结束.");
            }
        });
        // The same bridge object is registered under two JavaScript names, so page scripts can
        // call it as either window.Android or window.AndroidGameBridge.
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.addJavascriptInterface(webAppInterface, "AndroidGameBridge");


        // Both clients and the download listener are installed before loadUrl, so the first page's
        // start, progress and error events are caught.
        setupWebViewClient();
        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));

        // 设置WebChromeClient（处理JS弹窗）
        setupWebChromeClient();

        // 允许本地文件跨域访问
        enableCrossOrigin();

        // 加载游戏
        mWebView.loadUrl(mUrl);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📡 开始加载: " + mUrl);
        // Focus is requested so hardware key events reach the OnKeyListener set just below.
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus(); // 强制 WebView 获取焦点
        mWebView.requestFocusFromTouch(); // 确保触摸焦点
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3055, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3055, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // 拦截返回键：能后退则后退，否则关闭 WebView
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Only the key release acts, so one press calls handleBackPressed once. The
                    // matching ACTION_DOWN returns false and goes to default handling.
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 返回键被拦截");
                    handleBackPressed();
                    return true;
                }
                return false; // 其他按键交给默认处理
            }
        });
    }

    /**
     * isDestroying turns every call after the first into a no-op, for example a second tap on the
     * close button or back pressed during the 2000 ms wait. Nothing resets the flag.
     */
    public void closeWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0], Void.TYPE);
        } else if (mWebView != null && !isDestroying) {
            isDestroying = true;
            // 在主线程执行清理
            mWebView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3048, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3048, new Class[0], Void.TYPE);
                        return;
                    }
                    // ========================================================
                    // 第 1 步：发送指令给 JS
                    // ========================================================
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "发送指令给 JS，调用onGameClose");
                    // The expression calls onQ1GameClose only if the page defines it. If it does
                    // not, nothing runs, and the watchdog destroys the view after 2000 ms.
                    mWebView.evaluateJavascript(
                            "window.onQ1GameClose && window.onQ1GameClose();",
                            null // 不需要回调
                    );

                    // 第 2 步：启动超时兜底
                    // 定义超时移除任务
                    mWatchdogRunnable = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], Void.TYPE);
                                return;
                            }
                            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "JS清理超时(2000ms)，执行强制销毁兜底");
                            realDestroyWebView();
                        }
                    };
                    // The watchdog goes on mMainHandler, not on the view's queue, so the bridge's
                    // close callback can cancel it with removeCallbacks.
                    mMainHandler.postDelayed(mWatchdogRunnable, 2000);
                }
            });
        }
    }

    /**
     * 销毁 WebView 并关闭弹窗
     */
    private void realDestroyWebView() {
        // Order matters: the view is detached and stopped before destroy, and the H5 callback and
        // dismiss come last. Any exception skips the steps after it, including onFinish and
        // dismiss, but the finally block still clears mWebView and the watchdog. A later call, for
        // example from onDestroy, then finds null and does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE);
        } else if (mWebView != null) {
            try {
                // 从父布局移除
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                // 停止加载并销毁
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();

                H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
                if (h5Callback != null) {
                    h5Callback.onFinish();
                }
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mWebView = null;
                // 取消可能存在的等待任务
                if (mWatchdogRunnable != null) {
                    mMainHandler.removeCallbacks(mWatchdogRunnable);
                }
            }
        }
    }

    /**
     * 加载进度更新，当前为空实现
     */
    private void updateLoadingProgress(int progress) {
    }

    /**
     * 设置WebViewClient（处理加载事件）
     */
    private void setupWebViewClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3029, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3029, new Class[0], Void.TYPE);
            return;
        }
        // Each override calls the BcWebViewClient implementation first, then adds logging, so the
        // base class behaviour is kept.
        mWebView.setWebViewClient(new BcWebViewClient(getActivity(), mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

             @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3056, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3056, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                    return;
                }
                super.onPageStarted(view, url, favicon);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📄 开始加载: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 3057, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 3057, new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onPageFinished(view, url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 页面加载完成: " + url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WebView尺寸: " + view.getWidth() + "x" + view.getHeight());
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "硬件加速: " + view.isHardwareAccelerated());
            }

            @Override
            public void onReceivedError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceError error) {
                if (PatchProxy.isSupport(new Object[]{view, request, error}, this, changeQuickRedirect, false, 3058, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, request, error}, this, changeQuickRedirect, false, 3058, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE);
                    return;
                }
                super.onReceivedError(view, request, error);
                String errorMsg = error.getDescription().toString();
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "❌ 加载错误: " + errorMsg);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "错误URL: " + request.getUrl());
                // 只处理主页面加载错误
                if (request.isForMainFrame()) {
                    showErrorDialog("加载失败", errorMsg);
                    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                            .action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .track();
                }
            }
        });
    }

    /**
     * 设置WebChromeClient（处理JS对话框）
     */
    private void setupWebChromeClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3030, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3030, new Class[0], Void.TYPE);
            return;
        }
        // Progress is logged and forwarded to updateLoadingProgress, which does nothing here.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 3061, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 3061, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onProgressChanged(view, newProgress);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📊 加载进度: " + newProgress + "%");
                updateLoadingProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(
                    WebView view,
                    String url,
                    String message,
                    JsResult result) {
                if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 3059, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 3059, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)).booleanValue();
                }
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "onJsAlert  url " + url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "onJsAlert  message " + message);
                // Every alert is confirmed at once and true is returned, so no native alert
                // appears and the page script continues immediately. The message is only logged.
                result.confirm();
                return true;
            }

            //监听 Unity 错误
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 3060, new Class[]{ConsoleMessage.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 3060, new Class[]{ConsoleMessage.class}, Boolean.TYPE)).booleanValue();
                }
                final String levelName = consoleMessage.messageLevel().name();
                final String message = consoleMessage.message();
                final String logMsg = String.format
                        (
                                "[WebGL] %s: %s (来自 %s:%d)",
                                levelName,
                                message,
                                consoleMessage.sourceId(),   // 来源文件
                                consoleMessage.lineNumber() // 出错代码行号
                        );
                // 拦截并分类处理 WebGL 错误
                switch (consoleMessage.messageLevel()) {
                    case ERROR:
                        // Error-level messages without "RuntimeError" or "WebAssembly" are neither
                        // logged nor shown, because this branch has no log call.
                        if (message.contains("RuntimeError") || message.contains("WebAssembly")) {
                            handleUnityError(message);
                        }
                        break;
                    case WARNING:
                        Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, logMsg);
                        break;
                    default:
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, logMsg);
                        break;
                }
                // Returning true marks each console message as handled, so the WebView does not
                // log it itself.
                return true; // 返回true表示消息已处理
            }
        });
    }

    /**
     * 显示错误对话框
     */
    private void showErrorDialog(String title, String message) {
        if (PatchProxy.isSupport(new Object[]{title, message}, this, changeQuickRedirect, false, 3033, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, message}, this, changeQuickRedirect, false, 3033, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The dialog cannot be cancelled, so the user must choose. Refresh reloads the current
        // page if the view still exists; close starts the normal close handshake.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3064, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3064, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3063, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3063, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            closeWebView();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void callH5ExecuteCommand(final String funcName, final String data) {
        if (PatchProxy.isSupport(new Object[]{funcName, data}, this, changeQuickRedirect, false, 3038, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{funcName, data}, this, changeQuickRedirect, false, 3038, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The field is copied to a local so the posted runnable works on the view that existed at
        // call time, even if mWebView is cleared before it runs.
        WebView webView = mWebView;
        if (webView != null) {
            try {
                webView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3045, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3045, new Class[0], Void.TYPE);
                            return;
                        }
                        webView.evaluateJavascript
                                ("executeCommand" + "('" + escapeJs(funcName) + "', '" + escapeJs(data) + "')", new ValueCallback<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public void onReceiveValue(String s) {
                                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 3046, new Class[]{String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 3046, new Class[]{String.class}, Void.TYPE);
                                    return;
                                }
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "执行结果: " + s);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "调用失败" + e);
            }
        }
    }

    /**
     * 转义单引号 JS 字符串中的特殊字符
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a\b'c becomes a\\b\'c. A null value gives the text null,
        // which the caller then wraps in quotes.
        if (value == null) return "null";
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    public int getLayoutResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3026, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3026, new Class[0], Integer.TYPE)).intValue();
        }
        // This layout must contain iv_close and web_content, which initView and initWebView look
        // up.
        return ResUtils.getLayout("activity_games_web");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3022, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3022, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // All view setup waits for init, which the base dialog fragment calls once the layout
            // exists.
            initView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3021, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3021, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Uses a frameless style with its own theme. setCancelable(true) lets the dialog be
        // dismissed by the system without going through closeWebView.
        setStyle(STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 3035, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 3035, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3037, new Class[0], Void.TYPE);
            return;
        }
        // Tears down whatever the close handshake left undone. On this path the page never gets
        // onQ1GameClose, but a still-live view still triggers onFinish and dismiss.
        realDestroyWebView();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3034, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs in onStart, when the dialog's window exists. The window is stretched to fill the
        // screen and its background made transparent.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
