/*
 * Gives every Q1Callback method an empty body, so an instance accepts any callback and does
 * nothing with it. A subclass can override only the callbacks it needs and leave the rest silent.
 * Unlike ChannelInnerDefaultCallback, nothing is logged here or forwarded to CallbackManager.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

public class DefaultCallback implements Q1Callback {

    @Override
    public void onInit(int state, String msg) {
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
    }

    @Override
    public void onLoginCallback(LoginResult result) {
    }

    @Override
    public void onPaymentCallback(PaymentResult result) {
    }

    @Override
    public void onPayRefundCallback(RefundResult result) {
    }

    @Override
    public void onSwitchAccountCallback() {
    }

    @Override
    public void onUpdateTokenCallback(String token, int errorCode) {
    }

    @Override
    public void onChangeEnvironment() {
    }

    @Override
    public void onGetConfigCallback() {
    }

    /**
     * Both onGetConfigCallback overloads are ignored, so neither the start nor the outcome of a
     * config request is seen here.
     */
    @Override
    public void onGetConfigCallback(boolean isSuccess) {
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
    }

    @Override
    public void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity resultEntity) {
    }

    @Override
    public void onResult(int type, String obj) {
    }

    @Override
    public void onShareCallback(ThirdShareResult thirdShareResult) {
    }

    @Override
    public void onAuthCallback(AuthResult result) {
    }

    @Override
    public void onBindingCallback(BindingResult result) {
    }
}
