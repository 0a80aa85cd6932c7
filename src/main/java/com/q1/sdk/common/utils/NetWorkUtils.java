package com.q1.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.ToastCode;

/**
 * Network check before a request: without a connection the player is told (with the module's
 * network code) and false is returned.
 */
public class NetWorkUtils {

    public static boolean getNetworkStatus(ToastCode.CodeModule module, ToastCode.CodeFrom from) {
        if (isConnected(Q1ContextWrapper.getContext())) {
            return true;
        }
        Q1ToastUtils.showTipsAndReport(Q1ContextWrapper.getTopActivity(), ToastCode.getNetworkCode(module, from));
        return false;
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
