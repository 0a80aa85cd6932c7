/*
 * Hooks SDK callbacks so that login and payment results are logged for automated testing.
 * setCallback checks the q1_auto_test flag and, only when it is "1", registers an anonymous
 * Q1Callback with the GameConfigRepository obtained from CacheFactory. Login and payment results
 * are serialized to JSON with GsonUtils and passed to ApiTestingData as callback entries in the
 * login and pay groups. An image-upload result is reported under the name uploadImage, and every
 * other callback is ignored. Because ApiTestingData checks the same flag again, clearing the flag
 * after registration stops further entries even though the listener was already added.
 */
package com.q1.sdk.autotest;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

public class AutoTestQ1Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be called with the flag already set; a call made while it is off registers nothing, and
     * turning the flag on later has no effect until setCallback runs again.
     */
    public static void setCallback() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 242, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String q1Account = SpUtils.getString("q1_auto_test");
        if (!"1".equals(q1Account)) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        // Each call that passes the flag check adds a fresh anonymous listener instance.
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(new Q1Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Empty overrides satisfy Q1Callback; these events produce no test entries.
            @Override // com.q1.sdk.callback.Q1Callback
            public void onAgreePriCallback(boolean isAgree) {

            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onGetConfigCallback() {

            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onGetConfigCallback(boolean isRTWforSchool) {

            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onBindingCallback(BindingResult bindingResult) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onInit(int errorCode, String errorMsg) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onLoginCallback(LoginResult loginResult) {
                if (PatchProxy.proxy(new Object[]{loginResult}, this, changeQuickRedirect, false, 245, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded as eventType 1, sortId 2000, under the name login; the whole serialized
                // LoginResult becomes the callbackParams object.
                ApiTestingData.setSDKLoginDataCallback("login", GsonUtils.toJson(loginResult));
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onChangPasswordLoginCallback(LoginResult loginResult) {

            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onPayRefundCallback(RefundResult refundResult) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onShareCallback(ThirdShareResult shareResult) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onPaymentCallback(PaymentResult payResult) {
                if (PatchProxy.proxy(new Object[]{payResult}, this, changeQuickRedirect, false, 244, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded as eventType 1, sortId 3000; the GsonUtils output must be a JSON object
                // for setSDKData to keep the entry.
                ApiTestingData.setSDKPayDataCallback("pay", GsonUtils.toJson(payResult));
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onResult(int resultCode, String msg) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onSwitchAccountCallback() {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onUpdateTokenCallback(String token, int tokenTime) {
            }

            @Override // com.q1.sdk.callback.Q1Callback
            public void onAuthCallback(AuthResult result) {

            }


            @Override
            public void onChangeEnvironment() {

            }

            @Override
            public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg, result}, this, changeQuickRedirect, false, 243, new Class[]{Integer.TYPE, String.class, UploadEntity.ResultEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reported in the login group under the name uploadImage; code, msg and result are
                // not passed on.
                ApiTestingData.setSDKLoginDataCallback("uploadImage", "");
            }
        });
    }
}
