/*
 * Starts an Alipay OAuth authorization through the Alipay SDK's OpenAuthTask and passes the
 * outcome to a caller-supplied callback. auth first checks by reflection that the SDK class can be
 * loaded. It then stores the callback in a field and builds an auth URL from an app id read
 * through SpUtils. Finally it runs the task on the current Activity taken from ContextRepository.
 * The task's result handler reads the field, so a result goes to whichever callback the latest
 * auth call stored.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPayAuth;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AlipayAuthUseCase implements IUseCase, IPayAuth {

    public static final String TAG = "AlipayAuthManager";

    /**
     * Set by each auth call once the SDK check passes, and read later inside the OpenAuthTask
     * result handler.
     */
    private InnerCallback<String> mCallback;

    @Override
    public boolean isAppInstalled() {
        return AppUtils.isAlipayInstalled();
    }

    @Override
    public void auth(InnerCallback<String> callback) {
        // If the class lookup fails, the method returns before storing the callback. The caller
        // then gets neither onSuccess nor onFailure.
        boolean hasCls = true;
        try {
            Class.forName("com.alipay.sdk.app.OpenAuthTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            hasCls = false;
            Q1LogUtils.w(Q1Tag.Q1_PAY, "未集成 alipay SDK");
        }
        if (!hasCls) {
            return;
        }
        mCallback = callback;
        Map<String, String> authMap = new HashMap<>();

        // If the stored app id is null or empty, the fixed string below is used in its place.
        String appId = SpUtils.getString("q1_alipayapp_id");
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_ALIPAY_APP_ID";
        }
        Q1LogUtils.d(Q1Tag.Q1_PAY, "appId:" + appId);
        // The app id is concatenated into the query string without URL encoding.
        authMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");
        // Uses whichever Activity the repository currently holds as the host for the authorization
        // task.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        OpenAuthTask task = new OpenAuthTask(activity);
        task.execute("__q1sdk_alipay_auth__", OpenAuthTask.BizType.AccountAuth, authMap, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String resultStatus, Bundle bundle) {
                Q1LogUtils.i(Q1Tag.Q1_PAY, "alipayAuth onResult code:" + resultCode + ",msg:" + resultStatus + ",bundle:" + bundle);
                // A null bundle is only logged, so no callback runs for that result.
                if (bundle == null) {
                    return;
                }
                if (mCallback == null) {
                    return;
                }
                // 9000 表示授权成功
                if (resultCode == 9000) {
                    // Passes auth_code straight through, so it arrives as null if the bundle has
                    // no such key.
                    String authCode = bundle.getString("auth_code");
                    mCallback.onSuccess(authCode, resultStatus);
                } else {
                    // Any other code is forwarded as the failure code, with the Alipay result
                    // status as the message.
                    mCallback.onFailure(resultCode, resultStatus);
                }
            }
        }, false);
    }

    /**
     * Left empty, because the outcome arrives through the OpenAuthTask callback rather than an
     * activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
