package com.q1.sdk.testing;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's Q1Callback: writes down each call as "name(args)". */
public class RecordingQ1Callback implements Q1Callback {
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile ThirdShareResult shareResult;
    public volatile UploadEntity.ResultEntity uploadResult;

    public boolean has(String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public long count(String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Override
    public void onInit(int code, String msg) {
        calls.add("onInit(" + code + "," + msg + ")");
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        calls.add("onAgreePriCallback(" + isAgree + ")");
    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {
        calls.add("onLoginCallback(" + loginResult + ")");
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        calls.add("onPaymentCallback(" + paymentResult + ")");
    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {
        calls.add("onPayRefundCallback");
    }

    @Override
    public void onSwitchAccountCallback() {
        calls.add("onSwitchAccountCallback");
    }

    @Override
    public void onUpdateTokenCallback(String token, int code) {
        calls.add("onUpdateTokenCallback(" + code + ")");
    }

    @Override
    public void onChangeEnvironment() {
        calls.add("onChangeEnvironment");
    }

    @Override
    public void onGetConfigCallback() {
        calls.add("onGetConfigCallback()");
    }

    @Override
    public void onGetConfigCallback(boolean configResult) {
        calls.add("onGetConfigCallback(" + configResult + ")");
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {
        calls.add("onChangPasswordLoginCallback");
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
        uploadResult = result;
        calls.add("onUpLoadImageResult(" + code + "," + msg + ")");
    }

    @Override
    public void onResult(int code, String msg) {
        calls.add("onResult(" + code + "," + msg + ")");
    }

    @Override
    public void onShareCallback(ThirdShareResult shareResult) {
        this.shareResult = shareResult;
        calls.add("onShareCallback(" + shareResult.getResult() + ")");
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        calls.add("onAuthCallback");
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        calls.add("onBindingCallback");
    }
}
