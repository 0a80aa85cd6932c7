/*
 * Submits an SDK payment order and, once the platform accepts it, stores the order ids and settles
 * the payment through the sandbox notify request instead of opening a payment page. order() resets
 * the retry count, builds the loading dialog and an OrderCallback, then calls startOrder. The
 * callback's success leads to onOrderSuccess, and its failure leads to a delayed retry or
 * dismissal on the main thread. State is held in static fields, so each call to order() replaces
 * the previous dialog and callback.
 */
package com.q1.sdk.pay.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ToastUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback.OrderCallback;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.entity.SandboxNotifyResult;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.repository.PayRepository;

/**
 * 创建Sdk支付订单,
 */

public class ApplyOrder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so the delayed failure handling that touches the loading dialog
     * runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    //最大重试次数
    private static final int MAX_RETRY_COUNT = 0;
    //记录已经重试的次数
    private static int retryCount = 0;
    /**
     * Built for each order, from the activity ContextRepository holds when the order starts.
     */
    private static PayLoadingDialog payLoadingDialog;

    private static OrderCallback sCallback;

    private static Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 241, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1PayObject.getTag();
    }


    public static void order(PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payParams}, null, changeQuickRedirect, true, 240, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        //本地重试计数器
        retryCount = 0;
        payLoadingDialog = new PayLoadingDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "");
        sCallback = new OrderCallback(payParams, new OrderCallback.IPaymentListener() {

            @Override
            public void onFailure(int errorCode, final String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 248, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The delay grows with the retries done so far: retryCount 0 runs at once, 1 after
                // 1000 ms, and 2 after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 249, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // With MAX_RETRY_COUNT at 0 and retryCount reset to 0 by order(), the test
                        // 0 < 0 is false, so a failure goes straight to dismissing the dialog. A
                        // larger limit would resubmit through startOrder with the same static
                        // callback.
                        if (retryCount < MAX_RETRY_COUNT) {
                            payLoadingDialog.setText("正在重试");
                            retryCount++;
                            startOrder(payParams, sCallback);
                            Q1LogUtils.d(getTag(), "重试提交SDK平台订单, 重试次数 = " + retryCount + ", 失败原因是 ：" + msg);
                        } else {
                            if (payLoadingDialog != null) {
                                payLoadingDialog.disDialog();
                            }
                        }
                    }
                }, retryCount * RECONNECT_TIMER_START_MILLISECONDS);

            }

            @Override
            public void onSuccess(OrderEntity orderEntity) {
                if (PatchProxy.proxy(new Object[]{orderEntity}, this, changeQuickRedirect, false, 247, new Class[]{OrderEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pay type is fixed to "1", the same type startOrder sends, and the merchant
                // orderNo from payParams becomes the purchase order id.
                onOrderSuccess("1", orderEntity, payParams.orderNo);

            }

        });
        startOrder(payParams, sCallback);


    }

    /**
     * Sends the order with pay type "1" and the server, role, user, amount, item, signature and
     * notify fields of payParams; the response arrives through callback.
     */
    private static void startOrder(PayParams payParams, DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payParams, callback}, null, changeQuickRedirect, true, 243, new Class[]{PayParams.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PayApiRequest.getInstance().order("1", payParams.serverId, payParams.roleId, payParams.userId, payParams.money, payParams.orderItem, payParams.orderNo, payParams.orderSign, payParams.developerPayload, payParams.notifyurl, callback);
    }


    /**
     * 提交SDK订单成功
     */
    private static void onOrderSuccess(String payType, OrderEntity orderEntity, String orderId) {
        if (PatchProxy.proxy(new Object[]{payType, orderEntity, orderId}, null, changeQuickRedirect, true, 242, new Class[]{String.class, OrderEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), "版署版本的支付策略");
        // A missing entity stops here, so none of the ids below are stored and no result is
        // dispatched.
        if (orderEntity == null) {
            Q1LogUtils.e(getTag(), "onOrderSuccess orderEntity is null");
            return;
        }
        // Both repositories get the server's SDK order id, and PayPurchaseRepository also gets the
        // caller's own order id, so later purchase handling can pair the two.
        CacheFactory.obtainRepository(PayRepository.class).setPayPlatform(payType);

        //保存SDK订单号
        CacheFactory.obtainRepository(PayRepository.class).setSdkOrderId(orderEntity.getOrderid());

        //针对Purchase保存订单号, SDK订单号
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(orderId);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(orderEntity.getOrderid());

        String url = orderEntity.getUrl();


        // UIManager releases its UI before any result is reported, on every path that reaches this
        // point.
        UIManager.getInstance().releaseALl();

        // Only a url containing "sandbox" is settled through the notify request. An empty url or
        // any other url reports status 1002 with detail -100 and shows a toast.
        if (!TextUtils.isEmpty(url) && url.contains("sandbox")) {
            //去掉域名获得
            String[] strings = url.split("\\?");
            if (strings != null && strings.length > 0) {
                // The notify request needs only the query string. A url like pay/sandbox?a=1&b=2
                // splits into two parts and sends a=1&b=2, while a url with no '?' or with two '?'
                // gives one or three parts and sends nothing.
                if (strings.length == 2) {
                    String query = strings[1];
                    PayApiRequest.getInstance().sandboxNotify(query, new DefaultResponseCallback<SandboxNotifyResult>() {

                        @Override
                        public void onSuccess(SandboxNotifyResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 250, new Class[]{SandboxNotifyResult.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            Q1LogUtils.i(getTag(), "沙盒支付通知成功, result = " + GsonUtils.toJson(result));
                            int code = result.getCode();
                            // A server code of 1 is reported as status 0 with the success text;
                            // any other code is reported as 1002 with the server code passed
                            // along.
                            if (code == 1) {
                                PayCallbackManager.dispatchFreeResult(0, code, ResUtils.getString(R.string.q1_pay_success));
                            } else {
                                PayCallbackManager.dispatchFreeResult(1002, code, ResUtils.getString(R.string.q1_pay_error));
                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), throwable}, this, changeQuickRedirect, false, 251, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed notify request is reported the same way as a rejected one,
                            // with the request's error code as the detail.
                            PayCallbackManager.dispatchFreeResult(1002, code, ResUtils.getString(R.string.q1_pay_error));
                        }


                    });

                }
            }


            Q1LogUtils.i(getTag(), "直接走SandBox支付通知,不用拉起支付界面（版署需要,临时可删除）");
        } else {
            PayCallbackManager.dispatchFreeResult(1002, -100, "非测试账号无法进行虚拟充值");
            ToastUtils.makeText("非测试账号无法进行虚拟充值");
        }
    }
}
