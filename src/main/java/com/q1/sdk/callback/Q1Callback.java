/*
 * Declares sixteen methods for the game to implement, one per kind of result or state change, with
 * no default bodies.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * The game's callback. Every SDK result is delivered through these methods, from CallbackManager.
 */
public interface Q1Callback {

    /**
     * Adding, removing or renaming any method here breaks every game class that implements this
     * interface, because all of them must be implemented.
     */
    void onInit(int code, String msg);

    void onAgreePriCallback(boolean isAgree);

    void onLoginCallback(LoginResult loginResult);

    void onPaymentCallback(PaymentResult paymentResult);

    void onPayRefundCallback(RefundResult refundResult);

    void onSwitchAccountCallback();

    void onUpdateTokenCallback(String token, int code);

    void onChangeEnvironment();

    /**
     * There are two overloads of onGetConfigCallback, one without arguments and one carrying the
     * fetch result, and an implementer must provide both.
     */
    void onGetConfigCallback();

    void onGetConfigCallback(boolean configResult);

    void onChangPasswordLoginCallback(LoginResult loginResult);

    void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result);

    void onResult(int code, String msg);

    void onShareCallback(ThirdShareResult shareResult);

    void onAuthCallback(AuthResult authResult);

    void onBindingCallback(BindingResult bindingResult);
}
