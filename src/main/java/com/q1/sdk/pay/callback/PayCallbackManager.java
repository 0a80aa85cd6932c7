/*
 * Delivers final payment results to the game. onFreeResult drops a FreeBo that was already
 * dispatched. dispatchFreeResult then closes the coupon pay screen on success, reports the outcome
 * unless running as a channel SDK, and hands a PaymentResult to the pay service on the MAIN thread
 * pool. The local type decides the report action: 0 gives payEnd, 1001 gives payCancel, and
 * anything else gives payError. Reports read the PayParams and order details from the cached
 * PayRepository.
 */
package com.q1.sdk.pay.callback;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.service.PayServiceFactory;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.utils.PayParamsUtils;
import com.q1.sdk.plugin.utils.PluginTools;

public class PayCallbackManager {

    public static final int DEFAULT_CODE_FREE = -100;

    public static final int DEFAULT_CODE_FREE_CANCEL = -101;

    /**
     * Sets the dispatch flag before dispatching, so a second call with the same FreeBo returns at
     * once.
     */
    public static void onFreeResult(FreeBo freeBo) {
        if (freeBo.isHasDispatch()) {
            return;
        }
        freeBo.setHasDispatch(true);
        dispatchFreeResult(freeBo.getLocalCode(), freeBo.getCode(), freeBo.getMessage());
    }

    public static void dispatchFreeResult(int type, int code, String msg) {

        Q1LogUtils.i(Q1Tag.Q1_PAY, "dispatchFreeResult(): localCode = [" + type + "], serverCode = [" + code + "], message = [" + msg + "]");
        // Type 0 is the success result, and only then is the coupon pay activity finished.
        if (type == 0) {
            CouponPayActivity.finishActivity();
        }

        //如果不是渠道jar才上报
        if (!PluginTools.isChannelSDK()) {
            reportPayEvent(type, code, msg);
        }
        // The result carries the local type, not the server code. The server code reaches only the
        // report.
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setMessage(msg);
        paymentResult.setResult(type);

        // handlePaymentResult runs on the pool registered as MAIN, whatever thread called this
        // method.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                PayServiceFactory.obtainPayService().handlePaymentResult(paymentResult);
            }
        });

    }


    /**
     * Returns without reporting when no free PayParams are cached. On success, the cached pay
     * platform is also stored as the pay type before the payEnd report.
     */
    public static void reportPayEvent(int type, int code, String msg) {

        PayParams payParams = CacheFactory.obtainRepository(PayRepository.class).getFreeParams();
        if (payParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "dispatchFreeResult():reportPayEvent payParams is null");
            return;
        }
        String action;
        if (type == 0) {
            CacheFactory.obtainRepository(PayRepository.class).setPayType(CacheFactory.obtainRepository(PayRepository.class).getPayPlatform());
            action = "payEnd";
        }else if(type == 1001){
            action = "payCancel";
        }
        else  {
            action = "payError";
        }

        reportPayEvent(action, code, msg, payParams);
    }

    /**
     * code is sent twice, as the int ext field code and as the string param error_code. msg is
     * likewise sent as the ext field msg and the param message.
     */
    public static void reportPayEvent(String action, int code, String msg, PayParams payParams) {

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
                .action(action)
                .ext(PayParamsUtils.wrapperPayExtra2Map(payParams)) // 游戏侧传递得所有额外参数
                .ext("code", code)
                .ext("msg", msg)
                .params("message", msg)
                .params("error_code", String.valueOf(code))
                .params("sdkOrderId",CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId())
                .params("platform",CacheFactory.obtainRepository(PayRepository.class).getPayPlatform())
                .params(ReportConstants.ORDER_NO, payParams.orderNo)
                .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
                .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
                .params(ReportConstants.ORDER_NUM, payParams.money)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }
}
