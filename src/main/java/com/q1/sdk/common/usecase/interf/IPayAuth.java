package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;

/**
 * Authorisation through a payment app (Alipay), which answers with the auth code.
 */
public interface IPayAuth {
    boolean isAppInstalled();

    void auth(InnerCallback<String> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
