/*
 * Contract for a third-party sign-in: check the app is installed, start auth with a callback, then
 * feed back activity results, WXEntryActivity intents or result objects.
 */
package com.q1.sdk.user.usecase.interf;

import android.content.Intent;

import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.wxapi.WXEntryActivity;

public interface IAuth {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isAppInstalled();

    void doWXHandleIntent(WXEntryActivity wxEntryActivity);

    void onResultCallback(Object object);

    void auth(BaseThirdCallback callback);
}
