/*
 * Implements Q1Callback by passing every callback on to the CallbackManager singleton, so the
 * results raised through this object are handled there and not here. Each method passes its
 * arguments on as received, nulls included, without checking or changing them. Only the
 * privacy-agreement, login and payment callbacks also write an info log line before forwarding,
 * which leaves a log trace of those three results.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelInnerDefaultCallback implements Q1Callback {

    /**
     * SDK初始化回调，不代表成功
     * CodeEnum
     *
     * @param status
     * @param msg
     */
    @Override
    public void onInit(int status, String msg) {
        // The status is forwarded as received, so the receiver must read the status value and not
        // treat the call itself as a successful init.
        CallbackManager.getInstance().onInit(status, msg);
    }

    /**
     * 游戏回调SDK隐私协议弹窗结果
     */

    @Override
    public void onAgreePriCallback(boolean isAgree) {

        SDKLogUtils.i("InnerDefaultCallback onAgreePriCallback(), isAgree = " + isAgree);
        // The log line is written before forwarding, so the player's choice is recorded before the
        // manager handles it.
        CallbackManager.getInstance().onAgreePriCallback(isAgree);
    }

    /**
     * 渠道回调登录请求
     *
     * @param loginResult
     */
    @Override
    public void onLoginCallback(LoginResult loginResult) {

        SDKLogUtils.i("InnerDefaultCallback onLoginCallback(), result = " + loginResult);
        // The result is joined into the log text, so its toString output, or "null" for a null
        // result, appears in the log.
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }

    /**
     * 回调支付请求
     *
     * @param payResultBean
     */
    @Override
    public void onPaymentCallback(PaymentResult payResultBean) {

        SDKLogUtils.i("InnerDefaultCallback onPaymentCallback(), paymentResult = " + payResultBean);
        CallbackManager.getInstance().onPaymentCallback(payResultBean);
    }

    /**
     * 游戏方回调支付后是否发起退款
     *
     * @param result
     */
    @Override
    public void onPayRefundCallback(RefundResult result) {

        // Unlike login and payment, refund results are forwarded without a log line.
        CallbackManager.getInstance().onPayRefundCallback(result);
    }

    /**
     * 切换账户的回调，如果渠道支持，同时调用了Q1SDK这个方法，则会回调到这
     */
    @Override
    public void onSwitchAccountCallback() {

        CallbackManager.getInstance().onSwitchAccountCallback();
    }


    /**
     * 更新token回调
     *
     * @param token
     * @param errorCode
     */
    @Override
    public void onUpdateTokenCallback(String token, int errorCode) {
        CallbackManager.getInstance().onUpdateTokenCallback(token, errorCode);
    }

    /**
     * 切换环境回调
     */
    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }

    /**
     * 开始远程配置请求
     */
    @Override
    public void onGetConfigCallback() {
        // This no-argument overload marks the start of the remote configuration request, and the
        // boolean overload below carries its outcome.
        CallbackManager.getInstance().onGetConfigCallback();
    }

    /**
     * 远程配置请求结束回调
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void onGetConfigCallback(boolean isSuccess) {
        CallbackManager.getInstance().onGetConfigCallback(isSuccess);
    }

    /**
     * 修改密码后登陆回调
     * @param result 登陆结果
     */
    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        CallbackManager.getInstance().onChangPasswordLoginCallback(result);
    }

    /**
     * 渠道方需要实现会回调这个方法
     *
     * @param result 图片上传返回值
     */
    @Override
    public void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity result) {
        CallbackManager.getInstance().onUpLoadImageResult(code, message, result);
    }


    /**
     * 返回值回调，详细见result 中，具体方法而定
     *
     * @param type SDKEventKey 确定方法类型
     * @param obj  返回类型
     */
    @Override
    public void onResult(int type, String obj) {
        // The type tells how obj is to be read. No interpretation happens here, so any type value
        // reaches the manager unchanged.
        CallbackManager.getInstance().onResult(type, obj);
    }

    /**
     * 第三方分享的回调，详见ThirdShareResult
     *
     * @param result 分享结果回调,具体看ThirdShareResult
     */
    @Override
    public void onShareCallback(ThirdShareResult result) {
        CallbackManager.getInstance().onShareCallback(result);
    }

    /**
     * Authentication results go straight to the manager with no logging.
     */
    @Override
    public void onAuthCallback(AuthResult result) {
        CallbackManager.getInstance().onAuthCallback(result);
    }

    /**
     * Binding results are passed on the same way, without a log line and unchanged.
     */
    @Override
    public void onBindingCallback(BindingResult result) {
        CallbackManager.getInstance().onBindingCallback(result);
    }
}
