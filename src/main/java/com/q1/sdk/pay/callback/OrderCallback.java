/*
 * Handles the lifecycle of the order-creation request. onStart shows a loading dialog and reports
 * an order-start event, onFinish hides the dialog, and onSuccess and onFailure route the result. A
 * response code of 1 goes to the IPaymentListener and a success report. Any other code, or a
 * transport failure, goes to the listener and to PayCallbackManager as a 1002 result wrapped in a
 * new FreeBo. Reports combine the PayParams given at construction with the order id and platform
 * read from the cached PayRepository.
 */
package com.q1.sdk.pay.callback;

import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.PayLoadingDialog;
import com.q1.sdk.pay.utils.PayParamsUtils;

import java.util.Map;

public class OrderCallback extends DefaultResponseCallback<OrderEntity> {

    private final IPaymentListener mPaymentListener;
    private final PayParams payParams;
    /**
     * Created in the constructor from the cached activity. onStart shows it and onFinish dismisses
     * it.
     */
    private PayLoadingDialog payLoadingDialog;

    public OrderCallback(PayParams payParams, IPaymentListener paymentListener) {
        this.payParams = payParams;
        mPaymentListener = paymentListener;
        if (payLoadingDialog == null) {
            payLoadingDialog = new PayLoadingDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "");
        }
    }

    /**
     * Forwards to PayCallbackManager.onFreeResult, which dispatches a given FreeBo at most once.
     */
    private void doCallbackGame(int type, int code, String msg) {
        PayCallbackManager.onFreeResult(new FreeBo(type, code, msg));
    }

    @Override
    public void onFinish() {
        if (payLoadingDialog != null) {
            payLoadingDialog.disDialog();
        }
    }

    @Override
    public void onStart() {
        if (payLoadingDialog != null) {
            payLoadingDialog.showDialog();
        }
        // 上报支付事件
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("payOrderStart")
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }


    @Override
    public void onSuccess(OrderEntity orderEntity) {
        super.onSuccess(orderEntity);
        Q1LogUtils.i(Q1Tag.Q1_PAY, "xxxxxxxxxxxxonSuccess: " + orderEntity.toString());
        // Called for every response, before the code is checked.
        reportRequestInfo(orderEntity.getCode(), orderEntity.getMessage());
        // Only code 1 counts as a created order. It is reported with code 0 so that reportPayEvent
        // picks the payOrderOk action.
        if (orderEntity.getCode() == 1) {
            if (mPaymentListener != null) {
                mPaymentListener.onSuccess(orderEntity);
            }
            reportPayEvent(0, orderEntity.getMessage());
        } else {
            if (mPaymentListener != null) {
                mPaymentListener.onFailure(orderEntity.getCode(), orderEntity.getMessage());
            }
            // 1002 is the local result type. PayCallbackManager reports any type other than 0 and
            // 1001 as payError, and only type 0 closes the coupon pay screen.
            doCallbackGame(1002, orderEntity.getCode(), orderEntity.getMessage());
        }

    }

    @Override
    public void onFailure(int httpCode, Throwable throwable) {
        super.onFailure(httpCode, throwable);
        String msg = throwable.getMessage();
        Q1LogUtils.i(Q1Tag.Q1_PAY, "pay onFailure: " + msg);
        //上报支付的失败
        reportPayEvent(httpCode, msg);
        doCallbackGame(1002, httpCode, throwable.getMessage());
        if (mPaymentListener != null) {
            mPaymentListener.onFailure(httpCode, msg);
        }
    }

    /**
     * Caller's hook for the parsed order. onFailure receives either the server's response code or
     * the HTTP code.
     */
    public interface IPaymentListener {
        void onSuccess(OrderEntity orderEntity);

        void onFailure(int responseCode, String message);
    }

    /**
     * Code 0 selects payOrderOk and any other code selects payOrderError. Without PayParams, only
     * a warning is logged and nothing is reported.
     */
    private void reportPayEvent(int code, String msg) {
        if (payParams == null) {
            Q1LogUtils.w(Q1Tag.Q1_PAY, "Order():reportPayEvent payParams is null");
            return;
        }
        String action = code == 0 ? "payOrderOk" : "payOrderError";
        Map<String, Object> ext = PayParamsUtils.wrapperPayExtra2Map(payParams);
        Log.w("Q1SDK_SDKLDQ","sdkorderid = "+CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId());
        Log.w("Q1SDK_SDKLDQ","platform = "+CacheFactory.obtainRepository(PayRepository.class).getPayPlatform());
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(action)
                .ext(ext) // 游戏侧传递得所有额外参数
                .ext("code", code)
                .ext("msg", msg)
                .params("sdkOrderId",CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId())
                .params("platform",CacheFactory.obtainRepository(PayRepository.class).getPayPlatform())
                .params(ReportConstants.ORDER_NO, payParams.orderNo)
                .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
                .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
                .params(ReportConstants.ORDER_NUM, payParams.money)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();


    }

    public interface OrderCallBack {
        void onOrderSuccess();

        void onOrderFailure(String msg);

        void onRefreshOrder();
    }


}
