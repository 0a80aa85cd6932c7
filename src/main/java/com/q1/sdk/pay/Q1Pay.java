/*
 * Implements the IPay plugin: validates a payment request and then starts it on the main thread
 * pool. pay registers the callback, rejects null params, and computes a sign from four order
 * fields plus a fixed key through orderSign. It then compares that sign with the caller's
 * orderSign according to the configured environment before handing the params to FreeUseCase.free.
 * showRefundPage forwards to the DouYin mini-game refund page only when running as a DouYin mini
 * game. Each method first consults PatchProxy and skips its body when the proxy reports
 * isSupported.
 */
package com.q1.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.douyin.pay.DouYinMinigameSDKPay;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.service.PayServiceFactory;
import com.q1.sdk.pay.usecase.FreeUseCase;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * 自研支付插件实现类
 */
public class Q1Pay implements IPay {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 获取支付插件类型
     *
     * @return 插件类型
     */
    @Override
    public int getPluginType() {
        return 1;
    }
    
    /**
     * 拉起支付界面
     *
     * @param activity 当前上下文
     * @param mPayParams 支付参数
     * @param callback  {@link IBasePayCallback}
     */
    @Override
    public void pay(Activity activity, PayParams mPayParams, IBasePayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, mPayParams, callback}, this, changeQuickRedirect, false, 30,
                new Class[]{Activity.class, PayParams.class, IBasePayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //注册支付回调的监听
        if (callback != null) {
            PayServiceFactory.obtainPayService().registerPayCallback(callback);
        }
        // Null params are reported to the game developer through the exception listener rather
        // than a toast, and no payment starts.
        if (mPayParams == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PAY_ERROR, "支付参数mParams为空");
            return;
        }
        // An empty sign means orderSign found one of orderItem, orderNo, money or userId empty.
        String sign = orderSign(mPayParams);
        if (TextUtils.isEmpty(sign)) {
            Q1ToastUtils.showTips(activity, "支付签名错误，支付参数漏传，请检查orderItem、orderNo、money、userId是否传入正确");
            return;
        }
        // 环境4为内网环境，签名key固定
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        if (environment == 4 && !sign.equals(mPayParams.orderSign)) {
            Q1ToastUtils.showTips(activity, "支付签名错误，当前是内网环境，签名key固定是12345678，请检查！");
            return;
        }
        if (environment != 4 && sign.equals(mPayParams.orderSign)) {
            Q1ToastUtils.showTips(activity, "支付签名错误，当前不是内网环境，签名key需要使用正式参数，请检查！");
            return;
        }
        // Reached only after every check passes; free runs later on the MAIN pool, and pay returns
        // without waiting for it.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CacheFactory.obtainUseCase(FreeUseCase.class).free(mPayParams);
            }
        });
    }
    
    /**
     * 显示退款页面
     *
     * @param activity 当前上下文
     */
    @Override
    public void showRefundPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 31, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Outside a DouYin mini game this method does nothing.
        if (DouYinMinigameSDKPay.sharedInstance().isDouYinMiniGame()) {
            DouYinMinigameSDKPay.sharedInstance().showRefundPage(activity);
        }
    }
    
    /**
     * Expects non-null params, which pay checks before calling; returns "" when any of the four
     * fields is empty.
     */
    private String orderSign(PayParams mPayParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPayParams}, this, changeQuickRedirect, false, 32, new Class[]{PayParams.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(mPayParams.orderItem) || TextUtils.isEmpty(mPayParams.orderNo) ||
                TextUtils.isEmpty(mPayParams.money) || TextUtils.isEmpty(mPayParams.userId)) {
            Q1LogUtils.w(Q1Tag.Q1_PAY, "支付参数为空,请检查orderItem、orderNo、money、userId参数是否传入正确");
            return "";
        }
        // Fields are joined in a fixed order with no separators and then followed by the fixed
        // key; for example, orderItem "gem", orderNo "100", money "6" and userId "7" give
        // "gem10067" followed by the key, which is then hashed.
        final String sign = mPayParams.orderItem + mPayParams.orderNo + mPayParams.money
                + mPayParams.userId + "12345678";
        SDKLogUtils.d("orderSign: " + sign);

        String md5 = HMACSHA256Helper.getMD5(sign);
        SDKLogUtils.d("md5: " + md5);
        return md5;
    }
}
