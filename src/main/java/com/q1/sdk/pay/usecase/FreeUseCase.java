/*
 * Starts a payment. It stores the order parameters in the pay repository and URL-encodes the
 * developer payload. Outside channel SDK builds it also reports a pay-begin event. It then either
 * posts a dialog event or hands the parameters to the sandbox pay strategy. Visitors are stopped
 * with a hint dialog unless visitor pay is configured as 1, and non-visitors may be sent to an
 * authentication dialog first.
 */
package com.q1.sdk.pay.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.banshu.PayStrategy;
import com.q1.sdk.pay.usecase.interf.IFree;
import com.q1.sdk.pay.utils.PayParamsUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.PluginTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FreeUseCase implements IUseCase, IFree {

    public static final String TAG = "FreeManager";

    private final Map<String,Object> mSharedParams = new HashMap<>();

    /**
     * Replaces developerPayload in place with its UTF-8 URL encoding. A null or empty payload is
     * left untouched, and if encoding throws, the raw value is kept.
     */
    private void urlEncodeDeveloperPayload(PayParams payParams) {

        if (TextUtils.isEmpty(payParams.developerPayload)) return;
        String s;
        try {
            s = URLEncoder.encode(payParams.developerPayload, "UTF-8");
        }catch (UnsupportedEncodingException e){
            s = payParams.developerPayload;
        }
        payParams.developerPayload = s;
    }

    /**
     * 发起支付，可使用优惠券或充值沙盒金额抵扣
     *
     * @param payParams 支付参数
     */
    @Override
    public void free(PayParams payParams) {
        CacheFactory.obtainRepository(PayRepository.class).onDestroy();
        // Stores the parameters so that PayUseCase.showCouponPay can fetch them later to resume
        // the payment.
        CacheFactory.obtainRepository(PayRepository.class).setFreeParams(payParams);

        // 对 developerPayload 编码
        urlEncodeDeveloperPayload(payParams);

        // The map is built after encoding, so the reported developerPayload is already in its
        // encoded form.
        Map<String, Object> paramMap = PayParamsUtils.wrapperPayExtra2Map(payParams);
        if (!PluginTools.isChannelSDK()) {
            Q1Logger
                    .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
                    .action("payBegin")
                    .ext(paramMap)
                    .params(ReportConstants.ORDER_NO, payParams.orderNo)
                    .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
                    .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
                    .params(ReportConstants.ORDER_NUM, payParams.money)
                    .target(ReportTarget.BC_USER)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }

        // 判断游客模式
        final UserInfo userInfo = UserData.getInstance().getUserInfo();
        boolean isVisitor = userInfo.isVisitor();
        // A visitor may only continue when the configured visitor pay value is exactly 1. Any
        // other value shows the visitor hint dialog and ends the payment here.
        if (isVisitor && CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay() != 1) {
            LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog).postValue(null);
            return;
        }
        // Any read name status other than 2 counts as still needing verification in the check
        // below.
        boolean readNameTag = userInfo.getReadNameStatus() != 2;
        //（渠道配置可绕过）支付防沉迷，小孩跳过
        if (!isVisitor
                && CacheFactory.obtainUseCase(ConfigUseCase.class).getPayAuthenticate() != 1
                && userInfo.getNoneKid() == 0
                && readNameTag) {
            // This dialog is reached only by a non-visitor when the pay authentication config is
            // not 1, getNoneKid is 0 and the read name status is not 2. For example, with status 2
            // this branch is skipped and sandbox pay runs directly.
            LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog).postValue(null);
        } else {
            // Visitors reaching here have visitor pay 1, so they go straight to sandbox pay
            // without the authentication check.
            new PayStrategy().sandboxPay(payParams);
        }
    }

}
