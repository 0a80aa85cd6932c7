/*
 * Acts as the SDK's internal Q1Callback and routes each result either to CallbackManager or, in a
 * channel build, to the plugin manager's default callback. Whether the build is a channel one is
 * decided once, by checking whether a channel user class can be loaded. Login, auth,
 * password-change login, payment, refund, switch-account and generic result events follow that
 * branch. Privacy, binding, init, config, environment, share, image upload and token events always
 * go to CallbackManager.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class Q1InnerDefaultCallback implements Q1Callback {

    /**
     * Created on the first getInstance call, inside a synchronized block with a second null check.
     */
    private static Q1InnerDefaultCallback sInstance;
    
    /**
     * Stays null until isChannelSDK first runs, then holds 1 for a channel build and 0 otherwise
     * for the life of the instance.
     */
    private Integer sdkType = null;
    
    public static Q1InnerDefaultCallback getInstance() {
        if (sInstance == null) {
            synchronized (Q1InnerDefaultCallback.class) {
                if (sInstance == null) {
                    sInstance = new Q1InnerDefaultCallback();
                }
            }
        }
        return sInstance;
    }

    /**
     * 主要区分联运SDK与非联运SDK
     */
    public boolean isChannelSDK() {
        // The class lookup happens only on the first call, and later calls reuse the cached
        // sdkType.
        if(sdkType == null) {
            try {
                // Only the presence of this class decides the build type; it is looked up, never
                // instantiated.
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        
        return sdkType == 1;
    }
    
    // 同意隐私政策回调
    @Override
    public void onAgreePriCallback(boolean isAgree) {
        // Privacy consent goes straight to CallbackManager in every build.
        CallbackManager.getInstance().onAgreePriCallback(isAgree);
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        // In a channel build the plugin's callback receives the result and the return skips
        // CallbackManager, so only one of them is notified.
        if(isChannelSDK()){
            SDKLogUtils.w("onAuthCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onAuthCallback(authResult);
            return;
        }
        CallbackManager.getInstance().onAuthCallback(authResult);
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        // Binding results are never routed to the plugin, even in a channel build.
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {
        if(isChannelSDK()){
            SDKLogUtils.w("onChangPasswordLoginCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onChangPasswordLoginCallback(loginResult);
            return;
        }
        CallbackManager.getInstance().onChangPasswordLoginCallback(loginResult);
    }

    @Override
    public void onInit(int code, String message) {
        // Init results reach CallbackManager in both builds.
        CallbackManager.getInstance().onInit(code, message);
    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {
        // Logged before the branch, so it appears in both builds.
        SDKLogUtils.i("Q1DefaultCallback onLoginCallback() result = " + loginResult);
        if(isChannelSDK()){
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onLoginCallback(loginResult);
            return;
        }
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {
        if(isChannelSDK()){
            SDKLogUtils.w("onPayRefundCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onPayRefundCallback(refundResult);
            return;
        }
        CallbackManager.getInstance().onPayRefundCallback(refundResult);
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        if(isChannelSDK()){
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onPaymentCallback(paymentResult);
            return;
        }
        CallbackManager.getInstance().onPaymentCallback(paymentResult);
    }

    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }

    @Override
    public void onGetConfigCallback() {
        // Both config overloads forward to CallbackManager unchanged, without the channel check.
        CallbackManager.getInstance().onGetConfigCallback();
    }

    @Override
    public void onGetConfigCallback(boolean isError) {
        CallbackManager.getInstance().onGetConfigCallback(isError);
    }

    @Override
    public void onResult(int code, String message) {
        // Generic results with a code and message follow the same channel branch as login and
        // payment.
        if(isChannelSDK()){
            SDKLogUtils.w("onResult(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onResult(code, message);
            return;
        }
        CallbackManager.getInstance().onResult(code, message);
    }

    @Override
    public void onShareCallback(ThirdShareResult shareResult) {
        CallbackManager.getInstance().onShareCallback(shareResult);
    }

    @Override
    public void onSwitchAccountCallback() {
        // A switch-account request carries no data, so only the choice of target differs between
        // builds.
        if(isChannelSDK()){
            SDKLogUtils.w("onSwitchAccountCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onSwitchAccountCallback();
            return;
        }
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
        // Upload results pass their code, message and result entity to CallbackManager as
        // received.
        CallbackManager.getInstance().onUpLoadImageResult(code, msg, result);
    }

    @Override
    public void onUpdateTokenCallback(String token, int code) {
        // Token updates bypass the channel check and always reach CallbackManager.
        CallbackManager.getInstance().onUpdateTokenCallback(token, code);
    }
}
