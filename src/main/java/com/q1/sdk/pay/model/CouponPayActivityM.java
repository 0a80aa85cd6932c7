/*
 * Network requests for the coupon pay screen, all sent through the PayApiRequest singleton. Each
 * of the three order methods checks its parameters first; on the first failed check it shows a
 * toast and reports a pay error. It then checks the network and only then sends the order. A
 * failed check ends the call without ever calling the callback. The balance and coupon queries
 * send a success or failure report before handing the result to the optional callback.
 */
package com.q1.sdk.pay.model;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.interf.CouponPayActivityC;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

public class CouponPayActivityM implements CouponPayActivityC.M {
    /**
     * Every log and report in this class uses the pay object's tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * Builds a pay toast code from the BC source and the given detail code. It shows that code on
     * the current Activity taken from ContextRepository and then reports the same code as a pay
     * error.
     */
    private void toastOrderParamError(ToastCode.CodeDetailPay code, PayParams payParams) {
        ToastCode paramErrorCode = ToastCode.getPayCode(ToastCode.CodeFrom.BC, code);
        Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), paramErrorCode);
        reportPayError(payParams, paramErrorCode);
    }

    /**
     * Sends a "payError" event whose numeric code is parsed from the toast's error code string,
     * together with its message and the order parameters.
     */
    private void reportPayError(PayParams payParams, ToastCode toastCode) {
        PayCallbackManager.reportPayEvent("payError", ParseUtils.stringToInt(toastCode.errorCode, 0), toastCode.errorMsg, payParams);
    }

    /**
     * Places a plain order with no coupon or balance. Null params give BC_PARAM_01. Unlike the
     * coupon and balance variants, a network failure here is also reported as a pay error with the
     * network toast code. The callback is called only by PayApiRequest.
     */
    @Override
    public void doOrder(String channel, PayParams payParams, DefaultResponseCallback<OrderEntity> callback) {
        String msg = " order(), ";
        if (payParams == null) {
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_01, payParams);
            Q1LogUtils.e(getTag(), msg + "params is null.");
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            reportPayError(payParams, ToastCode.getNetworkCode(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC));
            return;
        }
        PayApiRequest.getInstance().order(channel, payParams.serverId, payParams.roleId, payParams.userId, payParams.money, payParams.orderItem,
                payParams.orderNo, payParams.orderSign, payParams.developerPayload, payParams.notifyurl, callback);
    }

    /**
     * Places an order that spends a coupon. Null params give BC_PARAM_04 and a null coupon gives
     * BC_PARAM_05, each shown and reported. Params are checked first, because the coupon error
     * report also reads them.
     */
    @Override
    public void doCouponOrder(String channel, PayParams payParams, CouponListEntity couponListEntity, DefaultResponseCallback<OrderEntity> callback) {
        String msg = " doCouponOrder(), ";
        if (payParams == null) {
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_04, payParams);
            Q1LogUtils.e(getTag(), msg + "params is null.");
            return;
        }

        if (couponListEntity == null) {
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_05, payParams);
            Q1LogUtils.e(getTag(), msg + "useCoupon is null.");
            return;
        }

        // Offline, the call just returns: no pay-error report is sent here and the callback is not
        // called.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            return;
        }
        // Same fields as a plain order, plus the coupon id, its deduction amount turned into a
        // string and the COUPON_PAY type.
        PayApiRequest.getInstance().order(channel, payParams.serverId, payParams.roleId, payParams.userId, payParams.money, payParams.orderItem,
                payParams.orderNo, payParams.orderSign, payParams.developerPayload, payParams.notifyurl,
                couponListEntity.getCouponID(), String.valueOf(couponListEntity.getDeductionAmount()), Q1Enum.CouponPayEnum.COUPON_PAY, callback);
    }

    /**
     * Places an order paid partly from balance. Null params give BC_PARAM_02. A null or empty
     * balancePrice gives BC_PARAM_03, since TextUtils.isEmpty covers both.
     */
    @Override
    public void doBalanceOrder(String channel, PayParams payParams, String balancePrice, DefaultResponseCallback<OrderEntity> callback) {
        String msg = " doBalanceOrder(), ";
        if (payParams == null) {
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_02, payParams);
            Q1LogUtils.e(getTag(), msg + "params is null.");
            return;
        }

        if (TextUtils.isEmpty(balancePrice)) {
            toastOrderParamError(ToastCode.CodeDetailPay.BC_PARAM_03, payParams);
            Q1LogUtils.e(getTag(), msg + "rebate is empty.");
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            return;
        }
        // No coupon is used, so -1L fills the coupon id slot, and the balance string fills the
        // amount slot under the BALANCE_PAY type.
        PayApiRequest.getInstance().order(channel, payParams.serverId, payParams.roleId, payParams.userId, payParams.money, payParams.orderItem,
                payParams.orderNo, payParams.orderSign, payParams.developerPayload, payParams.notifyurl,
                -1L, balancePrice, Q1Enum.CouponPayEnum.BALANCE_PAY, callback);
    }

    /**
     * Passes straight through to the API, with no parameter check, network check or report.
     */
    @Override
    public void marketingConsult(String gameId, String orderId, String paymentChannel, DefaultResponseCallback<Response<AliPayTipsEntity>> callback) {
        PayApiRequest.getInstance().marketingConsult(gameId, orderId, paymentChannel, callback);
    }

    /**
     * Offline, this returns without calling the callback. The user id comes from the UserData
     * singleton, not from any argument.
     */
    @Override
    public void queryBalance(int paymentChannel, InnerCallback<BalanceResponse> callback) {
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            return;
        }
        String userId = UserData.getInstance().getUserId();
        PayApiRequest.getInstance().queryCouponBalance(userId, paymentChannel, new InnerCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse data, String msg) {
                // Success is reported with code 0 and the server message; failure is reported with
                // the server's code. Both paths forward to the callback only when it is non-null.
                Q1Logger.report(ReportConstants.REQUEST_QUERY_BALANCE_SUC, ReportUtils.getPropertiesMap(msg, 0), CouponPayActivityM.this.getTag());
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_QUERY_BALANCE_FAILED, ReportUtils.getPropertiesMap(msg, code), CouponPayActivityM.this.getTag());
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * A null params object is only logged: no toast, no report and no callback.
     */
    @Override
    public void getMCouponList(String channel, PayParams payParams, InnerCallback<List<CouponListEntity>> callback) {
        if (payParams == null) {
            Q1LogUtils.e(getTag(), "getMCouponList, params is null.");
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            return;
        }
        // Both ids arrive as strings and are converted to longs by Q1Utils before the request.
        long userId = Q1Utils.stringTransitionLong(payParams.userId);
        long roleId = Q1Utils.stringTransitionLong(payParams.roleId);
        // The amount string is parsed to an int and multiplied by 100, so "6" is sent as 600.
        int money = 100 * ParseUtils.stringToInt(payParams.money, 0);
        PayApiRequest.getInstance().getMCouponList(userId, roleId, money, channel, new InnerCallback<List<CouponListEntity>>() {
            @Override
            public void onSuccess(List<CouponListEntity> data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_QUERY_COUPONS_SUC, ReportUtils.getPropertiesMap(msg, 0), CouponPayActivityM.this.getTag());
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are reported with the server's code before they are forwarded, so the
                // report exists even when the callback is null.
                Q1Logger.report(ReportConstants.REQUEST_QUERY_COUPONS_FAILED, ReportUtils.getPropertiesMap(msg, code), CouponPayActivityM.this.getTag());
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Behaves like the code-payment model's lookup: it calls reportRequestInfo, then forwards the
     * status with an empty message. A failure forwards only the error's message text.
     */
    @Override
    public void getOrderStatus(String orderNo, String userId, InnerCallback<Integer> callback) {
        PayApiRequest.getInstance().getOrderStatus(orderNo, userId, new DefaultResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                reportRequestInfo(status, "");
                if (callback != null) callback.onSuccess(status, "");
            }

            @Override
            public void onFailure(int httpStatus, Throwable error) {
                if (callback != null) callback.onFailure(httpStatus, error.getMessage());
            }
        });
    }
}
