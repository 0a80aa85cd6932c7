/*
 * Stand-in for the ShanYan one-key login SDK's click listener of a custom view on the auth page
 * (the SDK is not served by any registry).
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
