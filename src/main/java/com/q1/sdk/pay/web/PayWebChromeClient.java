package com.q1.sdk.pay.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the H5 pay page, bound to the activity that shows it.
 */
public class PayWebChromeClient extends WebChromeClient {

    protected final Activity mActivity;

    public PayWebChromeClient(Activity activity) {
        mActivity = activity;
    }
}
