/*
 * Caches the state of one pay flow for the pay use case. Order ids, pay platform, free params and
 * balance data live in memory, while pay type and the Alipay marketing tips go to shared
 * preferences. On save, coupons are split into usable and unusable lists and each is sorted by
 * deduction amount, and balances are sorted by rebate, so the best-coupon and best-balance getters
 * just take the first element. List getters return a new empty list when nothing is stored.
 * onDestroy clears the memory entries and PayPurchaseRepository's order ids, but leaves both
 * preference values and the shown-order list as they are.
 */
package com.q1.sdk.pay.repository;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PayRepository extends AbsRepository {


    /** M_ Memory
     * S_ SharePrefer */

    private static final String KEY_PRE = "PayRepository_";

    //region key

    /** 完整的商户订单号 */
    private static final String M_KEY_SDK_ORDER_ID = KEY_PRE + "SdkOrderId";
    /** 原始订单号 */
    private static final String M_KEY_ORDER_ID = KEY_PRE + "OrderId";
    private static final String M_KEY_FREE_PARAMS = KEY_PRE + "FreeParams";
    private static final String M_KEY_PAY_PLATFORM = KEY_PRE + "PayPlatform";
    /**
     * Unlike the M_ keys, this value is read from shared preferences and onDestroy does not reset
     * it, so it carries over between pay flows.
     */
    private static final String S_KEY_PAY_TYPE = KEY_PRE + "PayType";

    /**
     * The two coupon keys are written only by setCouponList and onDestroy, through the private
     * setters.
     */
    private static final String M_KEY_USE_COUPON_LIST = KEY_PRE + "UseCouponList";
    private static final String M_KEY_NOT_USE_COUPON_LIST = KEY_PRE + "NotUseCouponList";
    private static final String M_KEY_BALANCE_LIST = KEY_PRE + "BalanceList";
    private static final String M_KEY_BALANCE_RESPONSE = KEY_PRE + "BalanceResponse";
    /**
     * 支付宝营销提示
     */
    private static final String S_KEY_ALIPAY_MARKETING_TIPS = KEY_PRE + "AlipayMarketingTips";

    //endregion

    private final List<String> showOrderNos = new ArrayList<>();


    public String getSdkOrderId() {
        return Q1CacheUtils.getMemoryData(M_KEY_SDK_ORDER_ID, String.class);
    }

    public void setSdkOrderId(String SdkOrderId) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_ORDER_ID, SdkOrderId);
    }

    public BalanceResponse getCouponBalanceResponse() {
        return Q1CacheUtils.getMemoryData(M_KEY_BALANCE_RESPONSE, BalanceResponse.class);
    }

    public void setCouponBalanceResponse(BalanceResponse balanceResponse) {
        Q1CacheUtils.setMemoryData(M_KEY_BALANCE_RESPONSE, balanceResponse);
    }

    /**
     * Order numbers are tracked in a list held by this instance, not in the cache, so they outlast
     * onDestroy. An empty or null number counts as not shown.
     */
    public boolean isShowState(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            Q1LogUtils.w(Q1Tag.Q1_PAY, "isShowState() orderNo is null.");
            return false;
        }
        return showOrderNos.contains(orderNo);
    }

    public void setShowState(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            Q1LogUtils.w(Q1Tag.Q1_PAY, "setShowState() orderNo is null.");
            return;
        }
        // There is no duplicate check, so marking the same order twice adds it twice, and
        // contains() still treats it as shown.
        showOrderNos.add(orderNo);
    }

    public String getPayPlatform() {
        return Q1CacheUtils.getMemoryData(M_KEY_PAY_PLATFORM, String.class);
    }

    public void setPayPlatform(String payPlatform) {
        Q1CacheUtils.setMemoryData(M_KEY_PAY_PLATFORM, payPlatform);
    }

    public String getPayType() {
        return Q1CacheUtils.getSPreferencesData(S_KEY_PAY_TYPE, String.class);
    }

    public void setPayType(String payType) {
        Q1CacheUtils.setSPreferencesData(S_KEY_PAY_TYPE, payType);
    }


    public List<BalanceResponse.BalanceData> getBalanceDataList() {
        List<BalanceResponse.BalanceData> balanceDataList = Q1CacheUtils.getMemoryData(M_KEY_BALANCE_LIST, new TypeToken<List<BalanceResponse.BalanceData>>() {
        }.getType());
        // A missing entry comes back as a fresh empty list, so callers never get null. Adding to
        // that list does not store it.
        if (balanceDataList == null) {
            return new ArrayList<>();
        }
        return balanceDataList;
    }

    /**
     * Sorts the caller's list in place, largest useRebates first, before caching it: rebates 3.0,
     * 8.5, 1.0 are stored as 8.5, 3.0, 1.0. A null list skips the sort and clears the entry.
     */
    public void setBalanceDataList(List<BalanceResponse.BalanceData> balanceDataList) {
        if (balanceDataList != null) {
            Collections.sort(balanceDataList, new Comparator<BalanceResponse.BalanceData>() {
                @Override
                public int compare(BalanceResponse.BalanceData o1, BalanceResponse.BalanceData o2) {
                    return Double.compare(o2.getUseRebates(), o1.getUseRebates());
                }
            });
        }
        Q1CacheUtils.setMemoryData(M_KEY_BALANCE_LIST, balanceDataList);
    }

    private void setUseCouponList(List<CouponListEntity> couponList) {
        Q1CacheUtils.setMemoryData(M_KEY_USE_COUPON_LIST, couponList);
    }

    private void setNotUseCouponList(List<CouponListEntity> couponList) {
        Q1CacheUtils.setMemoryData(M_KEY_NOT_USE_COUPON_LIST, couponList);
    }

    /**
     * Both lists are cleared first, so a null input leaves the getters returning empty lists
     * rather than the previous results.
     */
    public void setCouponList(List<CouponListEntity> couponDataList) {
        setUseCouponList(null);
        setNotUseCouponList(null);
        if (couponDataList == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "Save setCouponList fail, couponDataList is null");
            return;
        }
        List<CouponListEntity> use = new ArrayList<>();
        List<CouponListEntity> notUse = new ArrayList<>();
        for (CouponListEntity item : couponDataList) {
            // Only canUse == 1 counts as usable; any other value, such as 0 or 2, goes to the
            // unusable list.
            if (item.getCanUse() == 1) {
                use.add(item);
            } else {
                notUse.add(item);
            }
        }
        sortCouponList(use);
        sortCouponList(notUse);
        setUseCouponList(use);
        setNotUseCouponList(notUse);
    }

    public List<CouponListEntity> getUseCouponList() {
        List<CouponListEntity> useCouponList = Q1CacheUtils.getMemoryData(M_KEY_USE_COUPON_LIST, new TypeToken<List<CouponListEntity>>() {
        }.getType());
        if (useCouponList == null) {
            return new ArrayList<>();
        }
        return useCouponList;
    }

    public List<CouponListEntity> getNotUseCouponList() {
        List<CouponListEntity> notUseCouponList = Q1CacheUtils.getMemoryData(M_KEY_NOT_USE_COUPON_LIST, new TypeToken<List<CouponListEntity>>() {
        }.getType());
        if (notUseCouponList == null) {
            return new ArrayList<>();
        }
        return notUseCouponList;
    }


    /**
     * 根据抵扣金额对列表进行排序
     */
    private void sortCouponList(final List<CouponListEntity> couponDataList) {
        // Sorts descending by deduction amount using subtraction: amounts 5, 20, 10 sort to 20,
        // 10, 5, so the first element is the largest discount.
        Collections.sort(couponDataList, new Comparator<CouponListEntity>() {
            @Override
            public int compare(CouponListEntity o1, CouponListEntity o2) {
                return o2.getDeductionAmount() - o1.getDeductionAmount();
            }
        });
    }

    /**
     * Because setCouponList sorted the usable list, its first element is the coupon with the
     * largest deduction. An empty list yields null.
     */
    public CouponListEntity getBestUseCoupon() {
        List<CouponListEntity> couponList = getUseCouponList();
        if (couponList != null && couponList.size() > 0) {
            return couponList.get(0);
        }
        return null;
    }



    /**
     * Takes the first cached balance, which setBalanceDataList placed as the one with the largest
     * useRebates. Returns null when none is stored.
     */
    public BalanceResponse.BalanceData getBestBalance() {
        List<BalanceResponse.BalanceData> balanceDataList = getBalanceDataList();
        if (balanceDataList != null && balanceDataList.size() > 0) {
            return balanceDataList.get(0);
        }
        return null;
    }

    public void setFreeParams(PayParams payParams) {
        Q1CacheUtils.setMemoryData(M_KEY_FREE_PARAMS, payParams);
    }

    public PayParams getFreeParams() {
        return Q1CacheUtils.getMemoryData(M_KEY_FREE_PARAMS, PayParams.class);
    }

    /**
     * 获取支付显示列表
     */
    public List<PayEntity> getPayShow() {
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
    }

    /**
     * 更新推荐充值的提示消息
     *
     * @param type    充值方式的类型
     * @param message 提示消息
     */
    public List<PayEntity> updatePayShow(int type, String message) {
        // Sets the tip on the first entry whose type matches, then stops. If no entry matches, the
        // list comes back unchanged. The matching PayEntity object is changed in place, not
        // copied.
        List<PayEntity> payShow = CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
        for (int i = 0; i < payShow.size(); i++) {
            if (payShow.get(i).getType() == type) {
                payShow.get(i).setRecommendTips(message);
                break;
            }
        }
        return payShow;
    }

    /**
     * 获取充值项
     */
    public PayEntity getPayEntity(int type) {
        // Searches the same pay-show list by type in order. The first match wins, and null means
        // there is no entry of that type.
        List<PayEntity> payEntityList = CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow();
        for (int i = 0; i < payEntityList.size(); i++) {
            if (payEntityList.get(i).getType() == type) {
                return payEntityList.get(i);
            }
        }
        return null;
    }

    public String getAlipayMarketingTips() {
        return Q1CacheUtils.getSPreferencesData(S_KEY_ALIPAY_MARKETING_TIPS,String.class);
    }

    public void setAlipayMarketingTips(String tips) {
        Q1CacheUtils.setSPreferencesData(S_KEY_ALIPAY_MARKETING_TIPS,tips);
    }

    @Override
    public void onDestroy() {
        Log.w("Q1SDK_SDKLDQ", "PayRepository onDestroy");
        setSdkOrderId(null);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(null);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(null);
        setPayPlatform(null);
        setCouponBalanceResponse(null);
        // Passing null skips sorting and stores null, so getBalanceDataList then returns an empty
        // list.
        setBalanceDataList(null);
        setFreeParams(null);
        setNotUseCouponList(null);
        setUseCouponList(null);
    }


}
