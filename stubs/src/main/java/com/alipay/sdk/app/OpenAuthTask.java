/*
 * Stand-in for the Alipay SDK's OpenAuthTask (the app authorization), the members
 * AlipayAuthUseCase calls; the Alipay SDKs a registry serves lack this call. The player refuses
 * (CODE_REFUSED) unless a test grants the authorization by putting an auth code in `authCode`;
 * then it answers 9000 with the code under "auth_code". Each execute is recorded in `calls`.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenAuthTask {
    public static final int CODE_OK = 9000;
    public static final int CODE_REFUSED = 4001;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile String authCode;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String resultStatus, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        calls.add("execute " + scheme + ", " + bizType + ", " + params);
        Bundle bundle = new Bundle();
        String code = authCode;
        if (code == null) {
            callback.onResult(CODE_REFUSED, "refused", bundle);
            return;
        }
        bundle.putString("auth_code", code);
        callback.onResult(CODE_OK, "authorized", bundle);
    }
}
