/*
 * Shows the confidentiality agreement page in a WebView, with agree and disagree buttons. The URL
 * comes from the cached init config. When the config is missing, or its confidentialUrl is null or
 * empty, nothing is loaded and the buttons still work. Agreeing sets the flag in PrivacyRepository
 * before the optional callback's onAgreed runs. Disagreeing stores nothing and only calls
 * onRefused. Unlike PrivacyPolicyDialog, neither choice is passed to PrivacyContext.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * The confidentiality agreement shown after login (CommonUIWindow.PrivacyWebViewDialog): the
 * page of the app settings' confidentialUrl, agree and disagree. Agreeing is stored, so the
 * agreement is not asked again.
 */
public class PrivacyWebViewDialog extends BaseDialog {

    private final PrivacyPolicyCallback mCallback;

    public PrivacyWebViewDialog(PrivacyPolicyCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_webview;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.q1_common_confidentiality_agreement);
        WebView webView = findViewById(R.id.privacy_web_view);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        ConfigEntity config = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        String url = config == null ? null : config.getConfidentialUrl();
        // With no URL the WebView stays blank, but the agree and disagree buttons still work.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1LogUtils.i(getTag(), "confidentiality agreement agreed");
                // The flag is written before dismiss and the callback, so code reached from
                // onAgreed already sees the agreement as stored.
                CacheFactory.obtainRepository(PrivacyRepository.class).setConfidentialityAgreementAgree(true);
                dismiss();
                if (mCallback != null) {
                    mCallback.onAgreed();
                }
            }
        });
        setOnClickListener(R.id.btn_disagree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1LogUtils.i(getTag(), "confidentiality agreement refused");
                // The stored flag is left as it was, so an earlier agreement is not cleared here.
                dismiss();
                if (mCallback != null) {
                    mCallback.onRefused();
                }
            }
        });
    }
}
