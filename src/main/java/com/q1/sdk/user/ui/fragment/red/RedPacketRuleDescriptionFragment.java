/*
 * Shows one web page in a BcWebView for the red packet center, with a title chosen by type. The
 * url and type are fixed at construction and read by init.
 */
package com.q1.sdk.user.ui.fragment.red;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;

/**
 * 红包中心的网页页面:type 0 为兑换中心,1 为规则说明
 */
@SuppressLint("ValidFragment")
public class RedPacketRuleDescriptionFragment extends BaseFragment {

    private final String mUrl;
    private final int mType;

    public RedPacketRuleDescriptionFragment(String url, int type) {
        mUrl = url;
        mType = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_rule_description;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        shouldShowBack(true);
        shouldShowClose(true);
        // Type 0 selects the exchange center title. Every other value gets the rule description
        // title.
        setTitle(ResUtils.getString(mType == 0 ? R.string.q1_exchange_center : R.string.q1_rule_description));
        BcWebView webView = findViewById(R.id.webview_rule);
        // With a WebViewClient set, links open inside this view instead of going to an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url leaves the page blank.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }
}
