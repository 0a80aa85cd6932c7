/*
 * Runs the logic behind a payment-selection screen, which lets a player pay normally, with a
 * coupon or with balance. The model in mModel sends each request, and the callbacks put coupon,
 * balance and tip results into the PayRepository cache and publish them to the view over
 * LiveDataBus keys. Whenever coupons or balance arrive, the best offer is recomputed from the
 * cache and pushed to the view. Placing an order leads to a shared success path, which caches
 * order ids and opens either a native-app payment screen or a QR-code screen. A later status query
 * decides the final pay result, showing a confirmation dialog at most once per order number.
 */
package com.q1.sdk.pay.persenter;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback.OrderCallback;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.constants.PayBusConstants;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.interf.CouponPayActivityC;
import com.q1.sdk.pay.model.CouponPayActivityM;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.ui.FreeActivity;
import com.q1.sdk.pay.usecase.PayUseCase;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.List;

/**
 * description：支付选择界面逻辑
 */
public class CouponPayActivityP extends BasePresenter implements CouponPayActivityC.P {

    /**
     * 初始化 M
     *
     * @return
     */
    @Override
    public CouponPayActivityC.M initModel() {
        // Every model call below casts mModel to CouponPayActivityC.M, so the object returned here
        // must implement that interface.
        return new CouponPayActivityM();
    }

    @Override
    public void getConfigData(Object object) {

    }

    /**
     * description：获取支付推荐语
     * <p>
     * 推荐语请求
     */
    @Override
    public void doMarketingConsult(String aliPayChannelId, String variant, String activityId) {
        ((CouponPayActivityC.M) mModel).marketingConsult(aliPayChannelId, variant, activityId, new DefaultResponseCallback<Response<AliPayTipsEntity>>() {
            // Only the first channel and its first operation are read. Any null or empty level
            // stops with a log line, so nothing is published or cached unless all levels are
            // present.
            @Override
            public void onSuccess(Response<AliPayTipsEntity> tipsEntityResponse) {
                AliPayTipsEntity data = tipsEntityResponse.getResult();
                if (data == null) {
                    Q1LogUtils.i(getTag(), "支付宝推荐语请求错误," + tipsEntityResponse.getMessage());
                    return;
                }
                Q1LogUtils.i(getTag(), "支付宝推荐语请求成功");

                List<AliPayTipsEntity.ChannelInfoList> channelInfoLists = data.getChannel_info_list();
                if (channelInfoLists == null || channelInfoLists.size() <= 0 || channelInfoLists.get(0) == null) {
                    Q1LogUtils.i(getTag(), "支付宝推荐语,Channel_info_list没有返回优惠数据");
                    return;
                }
                List<AliPayTipsEntity.OperationListBean> operationListBeans = channelInfoLists.get(0).getOperation_list();
                if (operationListBeans == null || operationListBeans.size() <= 0 || operationListBeans.get(0) == null) {
                    Q1LogUtils.i(getTag(), "支付宝推荐语,Operation_list没有返回优惠数据");
                    return;
                }
                AliPayTipsEntity.OperationListBean operationListBean = operationListBeans.get(0);
                if (operationListBean.getView_data() == null) {
                    Q1LogUtils.i(getTag(), "支付宝推荐语,View_data没有返回优惠数据");
                    return;
                }
                // The tip is the description and the tip text joined directly with no separator.
                // The same string goes to the view and into the cache, so both stay in step.
                String tipsText = operationListBean.getView_data().getOperation_desc() + operationListBean.getView_data().getOperation_tip();
                LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.showRecommendPay, String.class).setValue(tipsText);
                CacheFactory.obtainRepository(PayRepository.class).setAlipayMarketingTips(tipsText);
            }

            @Override
            public void onFailure(int errorCode, final Throwable throwable) {
                Q1LogUtils.i(getTag(), "支付宝推荐语请求失败：" + errorCode + "," + throwable.getMessage());
            }
        });
    }

    /**
     * description：获取用户的最新优惠券列表
     */
    @Override
    public void doGetMCouponList(String type, PayParams payParams) {
        ((CouponPayActivityC.M) mModel).getMCouponList(type, payParams, new InnerCallback<List<CouponListEntity>>() {
            // A null list changes nothing. A non-null list, even an empty one, replaces the cached
            // list, turns on the coupon view and triggers a recompute of the best discount, which
            // reads the list just stored.
            @Override
            public void onSuccess(List<CouponListEntity> list, String msg) {
                if (list != null) {
                    //--如果返回优惠卷列表数据，则存入数据仓库--//
                    CacheFactory.obtainRepository(PayRepository.class).setCouponList(list);
                    //--计算是否显示优惠券列表布局--//
                    LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateUseCouponSucView, Boolean.class).setValue(true);
                    //--全新取到优惠券数据后更新最优优惠显示--//
                    updateBestDiscountView();
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                // A failure only logs, so any coupon list cached earlier stays in use.
                Q1LogUtils.e(getTag(), ResUtils.getString(R.string.q1_get_coupon_fail) + "[" + msg + "]");
            }
        });
    }

    /**
     * description：获取用户的个人余额数据
     */
    @Override
    public void doQueryBalance(int orderMoney) {
        ((CouponPayActivityC.M) mModel).queryBalance(orderMoney, new InnerCallback<BalanceResponse>() {
            // The whole response and its data list are cached even when the rebate is zero or
            // less. Only a positive rebate shows the balance view and recomputes the best
            // discount.
            @Override
            public void onSuccess(BalanceResponse response, String s) {
                if (response == null) return;
                CacheFactory.obtainRepository(PayRepository.class).setCouponBalanceResponse(response);

                CacheFactory.obtainRepository(PayRepository.class).setBalanceDataList(response.getData());
                //--值大于0则表明可以使用余额--//
                if (response.getRebateDouble() > 0) {
                    //--显示余额--//
                    LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.showBalanceRlView, Boolean.class).setValue(true);
                    //--全新取到余额后更新最优优惠显示--//
                    updateBestDiscountView();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                Q1LogUtils.e(getTag(), "获取余额数据失败，errorCode：" + type + "; msg：" + msg);
            }
        });
    }

    /**
     * description：下单
     */
    @Override
    public void makeOrder(String payType, Q1Enum.CouponPayEnum couponPayEnum, PayParams payParams, Object tag) {
        // The tag object must match the branch: a CouponListEntity for coupon pay, a BalanceData
        // for balance pay. A mismatch reports a developer exception and places no order.
        Q1LogUtils.d(getTag(), " makeOrder() : type = [" + payType + "], couponPayEnum = [" + couponPayEnum + "]");
        switch (couponPayEnum) {
            //--优惠券支付--//
            case COUPON_PAY:
                if (!(tag instanceof CouponListEntity)) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("优惠券下单，折扣信息必须为CouponListEntity");
                    return;
                }
                couponOrder(payType, payParams, (CouponListEntity) tag);
                break;

            //--余额支付--//
            case BALANCE_PAY:
                if (!(tag instanceof BalanceResponse.BalanceData)) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("余额下单，折扣信息必须为BalanceData");
                    return;
                }
                balanceOrder(payType, payParams, (BalanceResponse.BalanceData) tag);
                break;

            //--普通支付--//
            case NONE:
                // NONE logs and then falls through into default, so it and any other value both
                // reach a plain order.
                Q1LogUtils.i(getTag(), "非优惠正常下单：" + couponPayEnum);
            default:
                order(payType, payParams);
                break;
        }
    }

    /**
     * description：普通下单
     */
    private void order(final String payType, final PayParams payParams) {
        ((CouponPayActivityC.M) mModel).doOrder(payType, payParams, new OrderCallback(payParams, new OrderCallback.IPaymentListener() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                // The success path always uses the order number from payParams, not one from the
                // response, for caching and launching.
                onOrderSuccess(payType, orderEntity, payParams.orderNo);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Every failure from the three order kinds ends in onOrderFailure.
                onOrderFailure(payType, errorCode, msg);
            }
        }));
    }

    /**
     * description：优惠券下单
     */
    private void couponOrder(final String payType, final PayParams payParams, final CouponListEntity useCoupon) {
        ((CouponPayActivityC.M) mModel).doCouponOrder(payType, payParams, useCoupon, new OrderCallback(payParams, new OrderCallback.IPaymentListener() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                //--优惠券使用日志--//
                HashMap<String, Object> suc = new HashMap<>();
                // Success and failure both report the coupon id and its deduction amount. The
                // failure report also adds the server message.
                suc.put(ReportConstants.COUPON_ID, useCoupon.getCouponID()); //优惠券id
                suc.put(ReportConstants.DEDUCTION_AMOUNT, useCoupon.getDeductionAmount()); //抵扣金额(分)
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_COUPONS_SUC, suc, getTag());
                //---订单回调---//
                onOrderSuccess(payType, orderEntity, payParams.orderNo);
                //--订单成功后更新优惠券--//
                doGetMCouponList(payType, payParams);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                //--优惠券使用日志--//
                HashMap<String, Object> fail = new HashMap<>();
                fail.put(ReportConstants.COUPON_ID, useCoupon.getCouponID()); //优惠券id
                fail.put(ReportConstants.DEDUCTION_AMOUNT, useCoupon.getDeductionAmount()); //抵扣金额(分)
                fail.put(ReportConstants.MSG, msg);
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_COUPONS_FAILED, fail, getTag());
                //---订单回调---//
                onOrderFailure(payType, errorCode, msg);
            }
        }));
    }

    /**
     * description：余额下单
     */
    private void balanceOrder(final String payType, final PayParams payParams, final BalanceResponse.BalanceData balanceData) {
        // A null BalanceData only logs, so no order is placed and no callback fires.
        if (balanceData == null) {
            Q1LogUtils.e(getTag(), " doBalanceOrder(), balanceData is null.");
            return;
        }
        // Balance rebate is converted to whole cents by scaling by 100 and rounding to the
        // nearest cent. For example, 2.5 becomes "250". The same string is sent to the
        // order and to both reports.
        final String rebate = String.valueOf((int) Math.round(balanceData.getUseRebates() * (double) 100));
        ((CouponPayActivityC.M) mModel).doBalanceOrder(payType, payParams, rebate, new OrderCallback(payParams, new OrderCallback.IPaymentListener() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                //--记录余额使用情况--//
                HashMap<String, Object> suc = new HashMap<>();
                // Only the success report carries the order number. Both reports carry the rebate
                // string in cents.
                suc.put(ReportConstants.ORDER_NO, payParams.orderNo);
                suc.put(ReportConstants.DEDUCTION_AMOUNT, rebate);
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_BALANCE_SUC, suc, getTag());
                //---订单回调---//
                onOrderSuccess(payType, orderEntity, payParams.orderNo);
                //--订单成功后更新余额--//
                doQueryBalance(ParseUtils.stringToInt(payParams.money, 0) * 100);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                //--余额使用日志--//
                HashMap<String, Object> fail = new HashMap<>();
                fail.put(ReportConstants.DEDUCTION_AMOUNT, rebate);
                fail.put(ReportConstants.MSG, msg);
                Q1Logger.report(ReportConstants.PREVENT_USE_PAY_BALANCE_FAILED, fail, getTag());
                //---订单回调---//
                onOrderFailure(payType, errorCode, msg);
            }
        }));
    }

    /**
     * description：订单下单成功回调
     *
     * @param entity
     */
    private void onOrderSuccess(String payType, OrderEntity entity, String orderNo) {
        // A null entity stops here after logging. No cache is written and no payment screen opens,
        // so the user gets no further UI from this order.
        if (entity == null) {
            Q1LogUtils.e(getTag(), "onOrderSuccess orderEntity is null");
            return;
        }
        //---订单数据保存---//
        CacheFactory.obtainRepository(PayRepository.class).setPayPlatform(payType);
        CacheFactory.obtainRepository(PayRepository.class).setSdkOrderId(entity.getOrderid());
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(orderNo);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(entity.getOrderid());

        // The returned url goes unchanged to both payment screens. Only the screen that opens
        // differs.
        String url = entity.getUrl();
        //--释放UI--//
        UIManager.getInstance().releaseALl();
        //--跳转站原生支付还是扫码支付--//
        //--已安装对应支付应用(2=微信,1=支付宝)走原生支付,其他情况都走扫码支付--//
        boolean isSpecialCase = false;
        // Any payType other than "1" or "2" leaves isSpecialCase false, so it always goes to the
        // QR-code screen.
        if ("2".equals(payType)) {
            isSpecialCase = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        } else if ("1".equals(payType)) {
            isSpecialCase = AppUtils.isAlipayInstalled();
        }
        if (isSpecialCase) {
            // The native path passes null as the second argument. The QR-code path needs the
            // current activity from ContextRepository instead.
            FreeActivity.start(url, null, orderNo);
        } else {
            CodePayActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, payType, orderNo);
        }
    }

    /**
     * description：订单下单失败回调
     *
     * @param errorCode
     * @param msg
     */
    private void onOrderFailure(String payType, int errorCode, String msg) {
        //--支付方式保存--//
        CacheFactory.obtainRepository(PayRepository.class).setPayPlatform(payType);
        //--下单接口错误默认处理--//
        showServerFailToast(msg);
    }

    /**
     * description：获取个人最优优惠券/余额
     */
    public String getDiscountTipText() {
        // An empty string is the result for every case without a tip: missing cache data, equal
        // offers, or a best value that is neither COUPON_BEST nor BALANCE_BEST.
        String tipsText = "";
        Q1Enum.CouponBalanceBest balanceBest = CacheFactory.obtainUseCase(PayUseCase.class).getCouponBestDiscount();
        CouponListEntity couponBest = CacheFactory.obtainRepository(PayRepository.class).getBestUseCoupon();
        BalanceResponse.BalanceData balanceBest1 = CacheFactory.obtainRepository(PayRepository.class).getBestBalance();
        //--正常不会出现，容错处理--//
        if (couponBest == null || balanceBest1 == null) {
            return tipsText;
        }
        //--此优惠用处没有区别，不提示哪一个优惠券最优--//
        double mPayCouponD = couponBest.getDeductionAmount() / 100.0;
        double mPayBalanceD = balanceBest1.getUseRebates();
        // Exact double equality decides the tie, and a tie shows no tip.
        if (mPayCouponD == mPayBalanceD) {
            return tipsText;
        }

        //--显示最优优惠券Tip--//
        if (Q1Enum.CouponBalanceBest.COUPON_BEST.equals(balanceBest)) {
            // Each branch subtracts so the shown difference is the winner minus the loser. The
            // formatted value fills the placeholder in the matching string resource.
            String couponValue = Q1Utils.formatDecimal(mPayCouponD - mPayBalanceD);
            tipsText = String.format(ResUtils.getString(R.string.q1_tip_discount_coupon), couponValue);
        }
        //--显示最优优余额Tip--//
        else if (Q1Enum.CouponBalanceBest.BALANCE_BEST.equals(balanceBest)) {
            String balanceValue = Q1Utils.formatDecimal(mPayBalanceD - mPayCouponD);
            tipsText = String.format(ResUtils.getString(R.string.q1_tip_discount_balance), balanceValue);
        }
        return tipsText;
    }

    /**
     * description：更新底部最优优惠显示
     */
    public void updateBestDiscountView() {
        //--获取最优优惠，进行最优优惠的显示--//
        Q1Enum.CouponBalanceBest balanceBest = CacheFactory.obtainUseCase(PayUseCase.class).getCouponBestDiscount();
        // Both cached best entries are read up front, but only the one matching the winner is
        // published. When neither wins, no view update is sent.
        Q1LogUtils.d(getTag(), " 获取到最优折扣，couponBestDiscount = " + balanceBest);
        CouponListEntity couponBest = CacheFactory.obtainRepository(PayRepository.class).getBestUseCoupon();
        BalanceResponse.BalanceData balanceBest1 = CacheFactory.obtainRepository(PayRepository.class).getBestBalance();
        if (Q1Enum.CouponBalanceBest.COUPON_BEST.equals(balanceBest)) {
            LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateBestCouponView, CouponListEntity.class).setValue(couponBest);
        } else if (Q1Enum.CouponBalanceBest.BALANCE_BEST.equals(balanceBest)) {
            LiveDataBus.get().with(PayBusConstants.CouponPayActivityP.updateBestBalanceView, BalanceResponse.BalanceData.class).setValue(balanceBest1);
        }
    }

    /**
     * description：Tag
     *
     * @return
     */
    @Override
    public Q1Tag getTag() {
        // The same pay tag labels every log line and report in this presenter.
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * description：查询订单状态
     */
    public void queryOrderStatus(final String orderNo) {
        // An empty or null order number skips the server query and dispatches result 1002 with
        // code -101 at once.
        if (TextUtils.isEmpty(orderNo)) {
            Q1LogUtils.w(Q1Tag.Q1_PAY, "queryOrderStatus() orderNo is null.");
            //--返回支付失败--//
            PayCallbackManager.dispatchFreeResult(1002, -101, "支付失败");
            return;
        }
        //--查询订单有效状态--//
        ((CouponPayActivityC.M) mModel).getOrderStatus(CacheFactory.obtainRepository(GameConfigRepository.class).getAppId(), orderNo, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, String msg) {
                //1=代表支付成功
                if (integer == 1) {
                    Q1LogUtils.i(Q1Tag.Q1_PAY, "游戏订单状态：查询订单成功");
                    //--标识查询过该订单的有效状态--//
                    CacheFactory.obtainRepository(PayRepository.class).setShowState(orderNo);
                    //--支付成功--//
                    FreeBo freeBo = new FreeBo();
                    // The success result uses local code 0 and code -100, while the failure paths
                    // here dispatch with code -101.
                    freeBo.setLocalCode(0);
                    freeBo.setCode(-100);
                    freeBo.setMessage("支付成功");
                    PayCallbackManager.onFreeResult(freeBo);
                } else {
                    Q1LogUtils.i(Q1Tag.Q1_PAY, "游戏订单状态：订单查询失败或待支付状态");
                    protoOrderFailure();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_PAY, "游戏订单状态：订单查询失败或待支付状态");
                protoOrderFailure();
            }

            // The per-order show-state flag makes the dialog appear at most once. For example, a
            // first failed query shows it, and pressing confirm queries again. If that query also
            // fails, the flag is already set, so it dispatches 1001 with -101 and shows nothing.
            private void protoOrderFailure() {
                //--判断是否弹出过确认订单消息--//
                if (CacheFactory.obtainRepository(PayRepository.class).isShowState(orderNo)) {
                    Q1LogUtils.i(Q1Tag.Q1_PAY, "queryOrderStatus() 已经展示过确认订单弹框~！");
                    PayCallbackManager.dispatchFreeResult(1001, -101, "支付取消");
                    return;
                }
                //--主动触发支付弹框--//
                UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog,
                        new Object[]{"亲爱的用户，您正在关闭支付页面，请确认支付状态？",
                                "已完成支付",
                                "取消支付",
                                true,
                                new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                                    @Override
                                    public void onCancelClick(View view) {
                                        // Cancel marks the order, closes the dialog, reports
                                        // cancel and then finishes the screen. The flag is set
                                        // before the result is sent.
                                        Q1LogUtils.i(Q1Tag.Q1_PAY, "订单确认页面：onCancelClick()");
                                        //--标识弹出过该订单的有效状态--//
                                        CacheFactory.obtainRepository(PayRepository.class).setShowState(orderNo);
                                        //--UI释放--//
                                        UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                                        //--支付取消--//
                                        PayCallbackManager.dispatchFreeResult(1001, -101, "支付取消");
                                        //--销毁自己--//
                                        CouponPayActivity.finishActivity();
                                    }

                                    @Override
                                    public void onConfirmClick(View view) {
                                        // The dialog is released before the new query so a second
                                        // dialog is never stacked on it. The screen is finished
                                        // right after the asynchronous query starts, without
                                        // waiting for its result.
                                        Q1LogUtils.i(Q1Tag.Q1_PAY, "订单确认页面：onConfirmClick()");
                                        //--UI释放--//
                                        UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                                        //--标识弹出过该订单的有效状态--//
                                        CacheFactory.obtainRepository(PayRepository.class).setShowState(orderNo);
                                        //--立即进行订单查询--//
                                        queryOrderStatus(orderNo);
                                        //--销毁自己--//
                                        CouponPayActivity.finishActivity();
                                    }
                                }});
                // The flag is also set as soon as the dialog is shown, not only when a button is
                // pressed. This covers a dialog that is dismissed some other way.
                CacheFactory.obtainRepository(PayRepository.class).setShowState(orderNo);
            }
        });
    }
}
