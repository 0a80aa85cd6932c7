package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * A pay plugin, registered with PayManager under its plugin type.
 */
public interface IPay {

    int getPluginType();

    void pay(Activity activity, PayParams payParams, IBasePayCallback callback);

    void showRefundPage(Activity activity);
}
