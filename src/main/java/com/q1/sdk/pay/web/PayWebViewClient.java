package com.q1.sdk.pay.web;

import android.webkit.WebViewClient;

/**
 * Web client of the H5 pay page; the page that uses it overrides the loading it handles.
 */
public class PayWebViewClient extends WebViewClient {
}
