/*
 * Presenter for the free payment page that supplies a Referer header taken from the router's
 * free-command host. It also forwards a filled result object to the pay callback manager. It
 * checks order status through the FreePayActivityM model that initModel creates, translating the
 * status into success or failure codes for the caller.
 */
package com.q1.sdk.pay.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.interf.FreeActivityC;
import com.q1.sdk.pay.model.FreePayActivityM;

import java.util.HashMap;
import java.util.Map;

public class FreeActivityP extends BasePresenter implements FreeActivityC.P {
    @Override
    public void getConfigData(Object object) {

    }

    @Override
    public Map<String, String> getRefererData() {
        Map<String, String> header = new HashMap<>();
        String refererData = Router.getHost(Router.Cmd.FREE);
        Q1LogUtils.d(Q1Tag.Q1_PAY, "Referer: " + refererData);
        header.put("Referer", refererData);
        return header;
    }

    @Override
    public void dispatchPayment(FreeBo freeBo, int localCode, int code, String message) {
        // Overwrites the passed object's local code, code and message in place before dispatch, so
        // the caller's own instance is changed.
        freeBo.setLocalCode(localCode);
        freeBo.setCode(code);
        freeBo.setMessage(message);
        PayCallbackManager.onFreeResult(freeBo);
    }

    @Override
    public void getOrderStatus(String appId, String orderNo, final InnerCallback callback) {
         ((FreeActivityC.M) mModel).getOrderStatus(appId, orderNo, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, String msg) {
                // Status 1 becomes onSuccess with code 0; any other value becomes onFailure with
                // 1002, while request failures pass their code and message through unchanged.
                if (integer == 1) {
                    callback.onSuccess(0, "支付成功");
                } else {
                    callback.onFailure(1002, "支付失败");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code,message);
            }
        });
    }

    @Override
    public FreeActivityC.M initModel() {
        return new FreePayActivityM();
    }
}
