/*
 * Contract for third-party sharing: check the app is installed, then share to zone or friends with
 * an activity, share info and a string callback; activity results and WXEntryActivity intents are
 * handed back to finish the flow.
 */
package com.q1.sdk.user.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

public interface IShare {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isAppInstalled();

    void doShareZone(Activity activity, ThirdShareInfo thirdShareInfo, InnerCallback<String> shareCallback);

    void doShareFriends(Activity activity, ThirdShareInfo thirdShareInfo, InnerCallback<String> shareCallback);
    void doWXHandleIntent(WXEntryActivity wXEntryActivity);
}
