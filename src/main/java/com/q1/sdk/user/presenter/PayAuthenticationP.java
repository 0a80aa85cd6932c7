/*
 * Presenter for real-name verification at payment. doIdAuth validates the name and ID number,
 * checks the network, logs a realNameBegin event to the THINKING_SDK and BC_USER report targets,
 * and then passes the input to the PayAuthenticationM model that initModel supplies.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.interf.PayAuthenticationC;
import com.q1.sdk.user.model.PayAuthenticationM;
import com.q1.sdk.user.usecase.AuthUseCase;

/**
 * 支付实名认证
 */

public class PayAuthenticationP extends BasePresenter implements PayAuthenticationC.P {

    @Override
    public PayAuthenticationC.M initModel() {
        return new PayAuthenticationM();
    }

    /**
     * 实名认证
     *
     * @param realName 真实姓名
     * @param idCard   身份证
     */
    @Override
    public void doIdAuth(String realName, String idCard) {
        // Each check ends the call on failure, in the order name, ID card, network. The begin
        // event is therefore logged only for input that passed all three.
        if (!CacheFactory.obtainUseCase(AuthUseCase.class).checkRealName(realName)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(AuthUseCase.class).checkIdCard(idCard)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.AUTH, ToastCode.CodeFrom.BC)) {
            return;
        }

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PAY)
                .action("realNameBegin").target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER).track();

        ((PayAuthenticationC.M) mModel).doIdAuth(realName, idCard);
    }

    /**
     * Ignores its argument and does nothing.
     */
    @Override
    public void getConfigData(Object data) {

    }
}
