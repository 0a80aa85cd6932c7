/*
 * Runs a payment inside the DouYin mini-game in three network steps. sandboxPay copies the game's
 * parameters, wraps their developer payload with the user's openid and good type, and places an
 * SDK order through startOrder. On success, onOrderSuccess caches the order ids and getDouYinSign
 * requests a payment signature, which is handed with the order id and quantity to the DouYin
 * payment SDK. Failures along the way are reported as payError events through onOrderFailure or
 * reportPayError, apart from a null order entity, which is only logged.
 */
package com.q1.sdk.pay.ui.banshu;

import android.os.Parcel;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.douyin.pay.DouYinMinigameSDKPay;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.callback.OrderCallback;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinPayStrategy implements IPayStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The current user's openid, set by sandboxPay and read when the order callback fires, to
     * request the DouYin signature.
     */
    private String openId;

    @Override // com.q1.sdk.pay.ui.banshu.IPayStrategy
    public void sandboxPay(PayParams gameParams) {
        if (PatchProxy.proxy(new Object[]{gameParams}, this, changeQuickRedirect, false, 363, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The game may pass the same object again, so the payload is wrapped on a copy of it.
        Parcel parcel = Parcel.obtain();
        gameParams.writeToParcel(parcel, 0);
        // The read position must go back to the start before createFromParcel, or reading would
        // begin after the data just written.
        parcel.setDataPosition(0);
        final PayParams payParams = PayParams.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy is built; nothing reads it afterwards.
        parcel.recycle();
        // Kept on the instance because the order listener reads it through DouYinPayStrategy.this
        // rather than from a local variable.
        this.openId = UserData.getInstance().getUserInfo().getOpenId();
        // Wrap the game's payload together with the user's openid and good type
        JSONObject jSONObject = new JSONObject();
        String gamePayload = payParams.developerPayload;
        try {
            jSONObject.put("openid", this.openId);
            jSONObject.put("goodType", payParams.goodType);
            jSONObject.put("developerPayload", gamePayload);
        } catch (JSONException e) {
            // A JSONException escapes as an unchecked exception to the caller of sandboxPay, so no
            // order is started for that payment.
            throw new RuntimeException(e);
        }
        // Only the copy carries the wrapper; the order request, the DouYin payment and the order
        // reports all read it from there.
        payParams.developerPayload = jSONObject.toString();
        // OrderCallback receives the order response and calls this listener: success continues to
        // the signing step, and failure shows and reports the message along with the wrapped
        // parameters.
        startOrder(payParams, new OrderCallback(payParams, new OrderCallback.IPaymentListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.q1.sdk.pay.callback.OrderCallback.IPaymentListener
            public void onSuccess(OrderEntity orderEntity) {
                if (PatchProxy.proxy(new Object[]{orderEntity}, this, changeQuickRedirect, false, 373, new Class[]{OrderEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                DouYinPayStrategy douYinPayStrategy = DouYinPayStrategy.this;
                douYinPayStrategy.onOrderSuccess(orderEntity, payParams, douYinPayStrategy.openId);
            }

            @Override // com.q1.sdk.pay.callback.OrderCallback.IPaymentListener
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 374, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DouYinPayStrategy.onOrderFailure(code, message, payParams);
            }
        }));
    }

    /**
     * Checks run in order: null parameters show a BC_PARAM_01 tip and report it, a missing network
     * reports the pay network code, and only otherwise is the order request sent with the wrapped
     * developer payload. The callback is used only in that last case.
     */
    public void startOrder(PayParams payParams, DefaultResponseCallback<OrderEntity> defaultResponseCallback) {
        if (PatchProxy.proxy(new Object[]{payParams, defaultResponseCallback}, this, changeQuickRedirect, false, 364, new Class[]{PayParams.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payParams == null) {
            // payParams is null here, so the report made inside toastOrderParamError carries null
            // parameters.
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_01, payParams);
            Q1LogUtils.e(getTag(), " order(), params is null.");
        } else if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            reportPayError(payParams, ToastCode.getNetworkCode(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC));
        } else {
            PayApiRequest.getInstance().order("3", payParams.serverId, payParams.roleId, payParams.userId, payParams.money, payParams.orderItem, payParams.orderNo, payParams.orderSign, payParams.developerPayload, payParams.notifyurl, defaultResponseCallback);
        }
    }

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 370, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * Builds the pay code for the BC source, shows it as a tip on the activity held by
     * ContextRepository, and reports the same code as a payError event.
     */
    private static void toastOrderParamError(ToastCode.CodeDetailPay codeDetailPay, PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{codeDetailPay, payParams}, null, changeQuickRedirect, true, 368, new Class[]{ToastCode.CodeDetailPay.class, PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastCode payCode = ToastCode.getPayCode(ToastCode.CodeFrom.BC, codeDetailPay);
        Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), payCode);
        reportPayError(payParams, payCode);
    }

    private static void reportPayError(PayParams payParams, ToastCode toastCode) {
        if (PatchProxy.proxy(new Object[]{payParams, toastCode}, null, changeQuickRedirect, true, 369, new Class[]{PayParams.class, ToastCode.class}, Void.TYPE).isSupported) {
            return;
        }
        // ToastCode holds errorCode as a string, so it is parsed to an int with 0 as the default.
        PayCallbackManager.reportPayEvent("payError", ParseUtils.stringToInt(toastCode.errorCode, 0), toastCode.errorMsg, payParams);
    }

    /**
     * Shared failure path for the order step and both signing callbacks: it shows the message as a
     * tip and reports it with its code under payError.
     */
    private static void onOrderFailure(int code, String message, PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message, payParams}, null, changeQuickRedirect, true, 367, new Class[]{Integer.TYPE, String.class, PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
        PayCallbackManager.reportPayEvent("payError", code, message, payParams);
    }

    private void onOrderSuccess(OrderEntity orderEntity, PayParams payParams, String openId) {
        if (PatchProxy.proxy(new Object[]{orderEntity, payParams, openId}, this, changeQuickRedirect, false, 365, new Class[]{OrderEntity.class, PayParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity stops the flow with only a log entry; unlike the other failures, no tip is
        // shown and no payError is reported.
        if (orderEntity == null) {
            Q1Logger.e("DouYinPayStrategy.onOrderSuccess orderEntity is null");
            return;
        }
        // The SDK order id goes into both repositories, and the game's order number into the
        // purchase repository, before signing, so all three are set by the time the DouYin payment
        // starts.
        CacheFactory.obtainRepository(PayRepository.class).setSdkOrderId(orderEntity.getOrderid());
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(payParams.orderNo);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(orderEntity.getOrderid());
        getDouYinSign(orderEntity, payParams, openId);
    }

    private static void getDouYinSign(final OrderEntity orderEntity, final PayParams payParams, String openId) {
        if (PatchProxy.proxy(new Object[]{orderEntity, payParams, openId}, null, changeQuickRedirect, true, 366, new Class[]{OrderEntity.class, PayParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String minigameAppId = Q1MetaUtils.getMinigameAppId();
        // The amount is the money value in hundredths, rounded: money "12.34" gives 1234, where
        // the floating product 1233.99… would truncate to 1233 without Math.round.
        int amount = (int) Math.round(ParseUtils.stringToDouble(payParams.money, 0.0d) * 100);
        int wechatGamePayRechargeRatio = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getWechatGamePayRechargeRatio();
        // The quantity is money times the recharge ratio from the init config, truncated rather
        // than rounded: money "6" with ratio 10 gives 60, and "6.05" with ratio 10 also gives 60.
        final int buyQuantity = (int) (ParseUtils.stringToDouble(payParams.money, 0.0d) * wechatGamePayRechargeRatio);
        // The good type, app id, openid, SDK order id, amount and quantity are sent to obtain the
        // signature the DouYin payment needs.
        PayApiRequest.getInstance().dyGameGenSign(payParams.goodType, minigameAppId, openId, orderEntity.getOrderid(), amount, buyQuantity, new DefaultResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Response<String> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 375, new Class[]{Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(response);
                Q1Logger.i("获取抖音的支付签名成功，拉起起抖音支付" + GsonUtils.toJson(response));
                // Error code 0 means the response data holds the signature; any other code is
                // handled as a failure.
                if (response.getErrorCode() == 0) {
                    String data = response.getData();
                    Q1Logger.i("获取抖音的支付签名成功，sign=" + data);
                    // Payment is launched on the current top activity with the wrapped parameters,
                    // the SDK order id, the same quantity sent for signing, and the signature.
                    DouYinMinigameSDKPay.sharedInstance().pay(Q1ContextWrapper.getTopActivity(), payParams, orderEntity.getOrderid(), buyQuantity, data);
                    return;
                }
                Q1Logger.i("获取抖音的支付签名失败，上报支付失败" + response.getErrorCode() + response.getMessage());
                onOrderFailure(response.getErrorCode(), response.getMessage(), payParams);
            }

            @Override
            public void onFailure(int code, Throwable th) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), th}, this, changeQuickRedirect, false, 376, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(code, th);
                Q1Logger.i("获取抖音的支付签名失败，上报支付失败" + code + th.getMessage());
                // The throwable's message becomes both the tip text and the report text.
                onOrderFailure(code, th.getMessage(), payParams);
            }

            // The callback is a raw DefaultResponseCallback, so this Object overload is the one
            // that overrides; it casts the value and forwards it to the Response overload above.
            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 377, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((Response) obj);
            }
        });
    }
}
