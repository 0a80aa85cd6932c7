/*
 * Presenter for code-based payment that builds the code-creation URL from a URL-encoded pay id and
 * queries order status through its model in two modes. The finishing query turns the status into a
 * result pushed to the game through the pay callback manager. The countdown query posts the raw
 * status on the live data bus for observers to read. Both queries read the app id from the cached
 * game config and cast mModel to the code pay model that initModel creates.
 */
package com.q1.sdk.pay.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.callback.PayCallbackManager;
import com.q1.sdk.pay.constants.PayBusConstants;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.interf.CodePayActivityC;
import com.q1.sdk.pay.model.CodePayActivityM;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodePayActivityP extends BasePresenter implements CodePayActivityC.P {

    @Override
    public String getCreateCodeUrl(String payId) {

        try {
            String encodePayId  =  URLEncoder.encode(payId, "UTF-8");
            // If UTF-8 encoding throws, the exception is reported and the unencoded pay id is used
            // to build the URL instead.
            payId = encodePayId;
        }catch (UnsupportedEncodingException e){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.PAY,"CodePayActivityP: "+ e.toString());
        }

        String url = PayApiRequest.getInstance().getCreateCodeUrl(payId);
        Q1LogUtils.d(Q1Tag.Q1_PAY, "getCreateCode url:" + url);
        return url;
    }

    @Override
    public void getOrderStatusForFinish(String orderNo) {
        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        ((CodePayActivityC.M) mModel).getOrderStatus(appId, orderNo, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, String msg) {
                // Status 1 maps to code 0 with a success message; any other status, e.g. 2, yields
                // code 1002 and keeps 2 as the local code.
                if (integer == 1) {
                    doCallbackGame(0, integer, "支付成功");
                } else {
                    doCallbackGame(1002, integer, "支付失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On request failure the request's failure code fills the local-code slot in place
                // of an order status.
                doCallbackGame(1002, code, "支付失败");
            }
        });
    }

    @Override
    public void getOrderStatusForCountTimer(String orderNo) {
        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        ((CodePayActivityC.M) mModel).getOrderStatus(appId, orderNo, new InnerCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, String msg) {
                // The raw status is posted without mapping; the empty failure branch posts
                // nothing, so observers get no new value for a failed query.
                LiveDataBus.get()
                        .with(PayBusConstants.CodePayActivityP.refreshForCountTimer, Integer.class)
                        .setValue(integer);

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    /**
     * 通知调用者
     */
    private void doCallbackGame(int code, int localCode, String msg) {
        // Wraps the public code, local code and message in a FreeBo and hands it to the pay
        // callback manager.
        FreeBo freeBo = new FreeBo(code, localCode, msg);
        PayCallbackManager.onFreeResult(freeBo);
    }

    @Override
    public CodePayActivityC.M initModel() {
        return new CodePayActivityM();
    }

    @Override
    public void getConfigData(Object object) {

    }

}
