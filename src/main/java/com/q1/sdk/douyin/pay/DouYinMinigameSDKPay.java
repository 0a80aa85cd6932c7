/*
 * Bridges this SDK's payment and refund entry points to the minigame SDK's IPaymentService. pay
 * turns PayParams into an OrderInfo, hands it to the service, and maps the service's Result code
 * onto a PaymentResult. That result is delivered to CallbackManager and also reported through
 * PayCallbackManager. showRefundPage opens the service's refund page and turns each of its three
 * callbacks into a RefundResult type. Every method first offers its call to PatchProxy; when the
 * proxy result reports isSupported, the patched result is returned and the body below is skipped.
 */
package com.q1.sdk.douyin.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.minigame.transfer.sdk.api.MinigameSDK;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IPayCallback;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IPaymentService;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IRefundCallback;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.OrderInfo;
import com.bytedance.minigame.transfer.sdk.api.callback.Result;
import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 抖音全端支付sdk支付
 */
public class DouYinMinigameSDKPay {

    /**
     * Patch hook handed to every PatchProxy.proxy call in this class; each method passes its own
     * distinct number beside it, and the anonymous callbacks carry their own hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that a thread passing the unlocked null check in sharedInstance never sees a
     * partly constructed object.
     */
    private static volatile DouYinMinigameSDKPay sInstance;

    private DouYinMinigameSDKPay() {

    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static DouYinMinigameSDKPay sharedInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1, new Class[0], DouYinMinigameSDKPay.class);
        if (proxy.isSupported) {
            return (DouYinMinigameSDKPay) proxy.result;
        }
        if (sInstance == null) {
            synchronized (DouYinMinigameSDKPay.class) {
                if (sInstance == null) {
                    sInstance = new DouYinMinigameSDKPay();
                }
            }
        }
        return sInstance;
    }

    /**
     * goodType 1 builds a coin order that carries buyQuantity; any other goodType builds a goods
     * order that carries an amount and a name. Both kinds get zone id "1" and developerPayload as
     * extra info.
     */
    private OrderInfo transformOrderInfo(PayParams payParams, String cpOrderNo, int buyQuantity, String sign) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payParams, cpOrderNo, new Integer(buyQuantity), sign}, this, changeQuickRedirect, false, 4, new Class[]{PayParams.class, String.class, Integer.TYPE, String.class}, OrderInfo.class);
        if (proxy.isSupported) {
            return (OrderInfo) proxy.result;
        }
        if (payParams.goodType == 1) {
            return ((OrderInfo.GameCoinsBuilder) new OrderInfo.GameCoinsBuilder().setGoodType(payParams.goodType).setCpOrderNo(cpOrderNo).setSign(sign).setZoneId("1").setExtraInfo(payParams.developerPayload)).setBuyQuantity(buyQuantity).build();
        }
        // money is parsed as a double (0.0 when unparsable), converted to cents and rounded:
        // "6.99" gives 699.0 and then 699, while "abc" gives 0. Math.round returns a long, hence
        // the int cast. A null or empty productName becomes "".
        return ((OrderInfo.GoodPurchaseBuilder) new OrderInfo.GoodPurchaseBuilder().setGoodType(payParams.goodType).setCpOrderNo(cpOrderNo).setSign(sign).setZoneId("1").setExtraInfo(payParams.developerPayload)).setAmount((int) Math.round(ParseUtils.stringToDouble(payParams.money, 0.0d) * 100)).setGoodName(TextUtils.isEmpty(payParams.productName) ? "" : payParams.productName).build();
    }

    public boolean isDouYinMiniGame() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the channel type from metadata equals "DOU_YIN_MINIGAME".
        return StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME");
    }

    /**
     * The outcome arrives later through the IPayCallback; when no payment service is available, a
     * failure is delivered at once instead, so callers receive exactly one payment callback either
     * way.
     */
    public void pay(Activity activity, PayParams payParams, String cpOrderNo, int buyQuantity, String sign) {
        if (PatchProxy.proxy(new Object[]{activity, payParams, cpOrderNo, new Integer(buyQuantity), sign}, this, changeQuickRedirect, false, 3, new Class[]{Activity.class, PayParams.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IPaymentService iPaymentService = (IPaymentService) MinigameSDK.getBusinessService(IPaymentService.class);
        if (iPaymentService != null) {
            iPaymentService.pay(activity, transformOrderInfo(payParams, cpOrderNo, buyQuantity, sign), new IPayCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Result<OrderInfo> result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6, new Class[]{Result.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1Logger.i("抖音全端支付结果: " + result);
                    PaymentResult paymentResult = new PaymentResult();
                    // Maps the SDK code: 0 becomes result 0 with the success string, 4 becomes
                    // 1001 with the cancel string, and any other code (e.g. 2) becomes 1002 with
                    // the error string. The second report argument is -100 in all three branches.
                    int code = result.getCode();
                    if (code != 0) {
                        if (code != 4) {
                            paymentResult.setResult(1002);
                            PayCallbackManager.reportPayEvent(1002, -100, ResUtils.getString(R.string.q1_pay_error));
                        } else {
                            paymentResult.setResult(1001);
                            PayCallbackManager.reportPayEvent(1001, -100, ResUtils.getString(R.string.q1_pay_cancel));
                        }
                    } else {
                        paymentResult.setResult(0);
                        PayCallbackManager.reportPayEvent(0, -100, ResUtils.getString(R.string.q1_pay_success));
                    }
                    // The message passed on always comes from the SDK result; the resource strings
                    // go only to the event report.
                    paymentResult.setMessage(result.getMessage());
                    CallbackManager.getInstance().onPaymentCallback(paymentResult);
                }
            });
        } else {
            // No payment service: reported as 1002, and the error resource string is also used as
            // the message, since there is no SDK result to take one from.
            PaymentResult paymentResult = new PaymentResult();
            paymentResult.setResult(1002);
            PayCallbackManager.reportPayEvent(1002, -100, ResUtils.getString(R.string.q1_pay_error));
            paymentResult.setMessage(ResUtils.getString(R.string.q1_pay_error));
            CallbackManager.getInstance().onPaymentCallback(paymentResult);
        }
    }

    /**
     * RefundResult types: 0 for success, 1 for failure (with code and message), 2 for exit (with
     * info). A missing service is reported as type 1 with no code or message.
     */
    public void showRefundPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // One RefundResult per call, captured by the anonymous callback; whichever callback fires
        // fills this same object before passing it on.
        final RefundResult refundResult = new RefundResult();
        IPaymentService iPaymentService = (IPaymentService) MinigameSDK.getBusinessService(IPaymentService.class);
        if (iPaymentService == null) {
            refundResult.setType(1);
            CallbackManager.getInstance().onPayRefundCallback(refundResult);
            return;
        }
        iPaymentService.showRefundPage(activity, new IRefundCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refundResult.setType(0);
                CallbackManager.getInstance().onPayRefundCallback(refundResult);
            }

            @Override
            public void onFail(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                refundResult.setType(1);
                refundResult.setCode(code);
                refundResult.setMessage(message);
                CallbackManager.getInstance().onPayRefundCallback(refundResult);
            }

            @Override
            public void onExit(String info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                refundResult.setType(2);
                refundResult.setInfo(info);
                CallbackManager.getInstance().onPayRefundCallback(refundResult);
            }
        });
    }
}
