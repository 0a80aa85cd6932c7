/*
 * Hosts a web payment page in a WebView and closes itself once the payment flow ends. Links with a
 * non-http(s) scheme are handed to an external app through startActivityForResult. When that app
 * returns, or the page calls uppay, the presenter queries the order status, dispatches a success
 * result for status 0 and finishes. Two flags carry state between callbacks: mPaymentHasStart is
 * set once an external app is launched, and mPaymentActionFinished is set on its return. Most exit
 * paths report PAGE_ID plus a finish code. initWebView uses mWebView and payLoadingDialog, so
 * initView must run before initData.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.free.DefaultJsObject;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.persenter.FreeActivityP;
import com.q1.sdk.pay.utils.WvUtils;
import com.q1.sdk.pay.web.PayWebChromeClient;
import com.q1.sdk.pay.web.PayWebViewClient;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 免密界面
 */
public class FreeActivity extends BaseMvpActivity {
    /**
     * Prefix of the reported UI action codes; for example, a close from the page's script is
     * reported as "FPY04".
     */
    private static final String PAGE_ID = "FPY";

    /**
     * Each code names the path that closed the page: 02 window close, 03 mclient load after an app
     * launch, 04 script close, 05 uppay status reply, 06 sdkEvent "pay".
     */
    private static final String FINISH_CODE_02 = "02";
    private static final String FINISH_CODE_03 = "03";
    private static final String FINISH_CODE_04 = "04";
    private static final String FINISH_CODE_05 = "05";
    private static final String FINISH_CODE_06 = "06";
    /**
     * onActivityResult never compares requestCode with this value, so any returned result starts a
     * status query.
     */
    private static final int REQUEST_CODE_FREE = 0x1024;
    private WebView mWebView;
    /**
     * Set only in onActivityResult; until then the script bridge's close() does nothing.
     */
    private boolean mPaymentActionFinished = false;
    private boolean mPaymentHasStart = false;
    private FreeBo mFreeBo = new FreeBo();
    private String orderNo;
    private PayLoadingDialog payLoadingDialog;
    private boolean isNoPassword;

    /**
     * Launches from the activity held by ContextRepository rather than from a caller context;
     * initData reads back the url and order number extras.
     */
    public static void start(String url, FreeBo freeBo, String orderNo) {
        final Activity context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        final Intent intent = new Intent(context, FreeActivity.class);
        Q1LogUtils.i(getTag(),"url: " + url);
        intent.putExtra("q1_free_url", url);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("q1_free_bo", freeBo);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    @Override
    public int getLayoutResId() {

        return R.layout.activity_free;
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("q1_free_url");
        orderNo = intent.getStringExtra("orderNo");
        // A plain substring test, so a url such as "...?close=1" sets the flag; a null url skips
        // it.
        if (url != null && url.contains("close=1")) {
            isNoPassword = true;
        }
        initWebView(mWebView, url);
    }

    @Override
    public BasePresenter initInject() {
        return initInject_2();
    }

	public com.q1.sdk.pay.persenter.FreeActivityP initInject_2() {
        return new FreeActivityP();
    }

    @Override
    public void initView() {
        this.mWebView = findViewById(R.id.web_free);
        payLoadingDialog = new PayLoadingDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Setting this before the query lets a later script close() end the page even if the
        // status query fails.
        mPaymentActionFinished = true;
        this.mWebView.setVisibility(View.VISIBLE);
        Q1LogUtils.d(getTag(), "onActivityResult() : requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        ((FreeActivityP) mPresenter).getOrderStatus(CacheFactory.obtainRepository(GameConfigRepository.class).getAppId(),
                orderNo,
                new InnerCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer status, String message) {
                        Q1LogUtils.i(Q1Tag.Q1_PAY,"查询订单状态:"+status);
                        // Only status 0 dispatches success; any other status still finishes
                        // without dispatching, while onFailure only logs and leaves the page open.
                        if (status == 0) {
                            Q1LogUtils.i(Q1Tag.Q1_PAY,"查询订单状态: 订单支付成功");
                            ((FreeActivityP) mPresenter).dispatchPayment(mFreeBo, 0, -100,
                                    ResUtils.getString(R.string.q1_pay_success));
                        }
                        FreeActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Q1LogUtils.i(getTag(),"查询订单状态: errorCode=" + errorCode + ",msg=" + msg);
                    }
                });
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initWebView(WebView webView, String url) {
        WvUtils.addSettings(webView);
        // 关闭WebView 硬件加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(mMyWebChromeClient);
        webView.setWebViewClient(mMyWebViewClient);
        // Dismissed again either when progress reaches 100 or in onPageFinished, whichever comes
        // first.
        payLoadingDialog.showDialog();
        // The bridge is installed before loadUrl so the first page's scripts can already reach the
        // "android" object.
        handleJsSys(webView);
        Q1LogUtils.i(getTag(),"loadWithSys url:" + url);
        webView.loadUrl(url);
    }

    private final PayWebChromeClient mMyWebChromeClient = new PayWebChromeClient(this) {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            Q1LogUtils.d(getTag(),"onCloseWindow() called with: window = [" + window + "]");
            FreeActivity.this.finish();
            uploadFinishPageActions(FINISH_CODE_02);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                payLoadingDialog.disDialog();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each new page title triggers another injection, so every loaded page receives the
            // five globals from makeJs.
            mWebView.loadUrl(makeJs());
        }
    };

    /**
     * Builds a javascript: URL that declares uuid, appid, pid, radid and rsid as quoted strings; a
     * uuid of abc yields "var uuid=('abc');".
     */
    private String makeJs() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("var uuid=('");
        sb.append(CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        sb.append("');");
        sb.append("var appid=('");
        sb.append(Q1MetaUtils.appId());
        sb.append("');");
        sb.append("var pid=('");
        sb.append(CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        sb.append("');");
        sb.append("var radid=('");
        sb.append(CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        sb.append("');");
        sb.append("var rsid=('");
        sb.append(CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        sb.append("');");
        return sb.toString();
    }

    private final PayWebViewClient mMyWebViewClient = new PayWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Q1LogUtils.i(getTag(),"url:" + url + ",mPaymentHasStart: " + mPaymentHasStart);
            // Custom schemes cannot load in the WebView, so they are offered to an installed app
            // instead.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // Only one external launch happens per page; later custom links are consumed
                // silently.
                if (mPaymentHasStart) {
                    return true;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // With no resolving activity, nothing is launched and the flag stays false;
                    // the link is still consumed.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CODE_FREE);
                        mPaymentHasStart = true;
                    }
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onSdkUnknownException(UnknownEnum.BaseModule.PAY, "shouldOverrideUrlLoading() : " + e.toString());
                }
                return true;
            } else {
                // After an app launch, an https load whose host starts with mclient ends the page
                // with code 03; the load below still runs.
                if (mPaymentHasStart && url.startsWith("https://mclient")) {
                    FreeActivity.this.finish();
                    uploadFinishPageActions(FINISH_CODE_03);
                }
                // http(s) urls are reloaded by hand with the presenter's extra headers; returning
                // true stops the WebView's own load so the url is not fetched twice.
                view.loadUrl(url, ((FreeActivityP) mPresenter).getRefererData());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Q1LogUtils.i(getTag(),"onPageFinished:" + url);
            payLoadingDialog.disDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load.
            handler.cancel();
        }
    };

    private static Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    @Override
    public void finish() {
        // Dismissing the loader here keeps it from outliving the activity window.
        Q1LogUtils.i(getTag(),"FreeActivity finish()");
        if (payLoadingDialog != null) {
            payLoadingDialog.disDialog();
        }
        super.finish();
    }


    private void handleJsSys(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The name is removed before the page is given its own "android" bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.addJavascriptInterface(mDefaultJsObject, "android");
    }

    private final DefaultJsObject mDefaultJsObject = new DefaultJsObject() {
        @Override
        @JavascriptInterface
        public void close() {
            Q1LogUtils.i(getTag(),"Q1RechargeView webView close ...................................mPaymentActionFinished:" + mPaymentActionFinished);
            // Before an external app has returned, the page cannot close itself this way.
            if (mPaymentActionFinished) {
                FreeActivity.this.finish();
                uploadFinishPageActions(FINISH_CODE_04);
            }
        }

        @Override
        @JavascriptInterface
        public int uppay(String result) {
            Q1LogUtils.i(getTag(),"Q1RechargeView webView uppay ...................................result:" + result);
            ((FreeActivityP) mPresenter).getOrderStatus(CacheFactory.obtainRepository(GameConfigRepository.class).getAppId(),
                    orderNo,
                    new InnerCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer status, String message) {
                            Q1LogUtils.i(Q1Tag.Q1_PAY,"查询订单状态:"+status);
                            // A null or non-zero status finishes without dispatching success.
                            if (status != null && status == 0) {
                                ((FreeActivityP) mPresenter).dispatchPayment(mFreeBo, 0, -100, "支付成功");
                            }
                            FreeActivity.this.finish();
                            uploadFinishPageActions(FINISH_CODE_05);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            Q1LogUtils.i(getTag(),"查询订单状态: errorCode=" + errorCode + ",msg=" + msg);
                        }
                    });
            return 1;
        }

        @Override
        @JavascriptInterface
        public void sdkEvent(String eventType, String eventData) {
            // Any other event type is ignored and the page stays open.
            if ("pay".equals(eventType)) {
                FreeActivity.this.finish();
                uploadFinishPageActions(FINISH_CODE_06);
            }
        }
    };

    /**
     * 上报界面操作
     */
    private void uploadFinishPageActions(String code) {
        // Records PAGE_ID plus the code as one UI action, then uploads the queued actions under
        // USER_ACTION_CODE.
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(PAGE_ID + code);
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
    }
}
