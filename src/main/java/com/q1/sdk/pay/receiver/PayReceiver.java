/*
 * Routes three pay events from the LiveDataBus to the pay logic. After onInit runs, each post on
 * showCouponPay or doPayOrCancelPay calls the matching PayUseCase method, and a post on
 * clearPayInfo wipes PayRepository's cached state.
 */
package com.q1.sdk.pay.receiver;

import androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.receiver.IModuleReceiver;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.usecase.PayUseCase;

public class PayReceiver implements IModuleReceiver {

    @Override
    public void onInit() {
        // The posted value is ignored. observeForever keeps each observer until it is removed, and
        // nothing here removes them, so a second onInit call would register every handler again.
        LiveDataBus.get().with(BusForeverConstant.Pay.showCouponPay).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                CacheFactory.obtainUseCase(PayUseCase.class).showCouponPay();
            }
        });
        LiveDataBus.get().with(BusForeverConstant.Pay.doPayOrCancelPay).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                CacheFactory.obtainUseCase(PayUseCase.class).doPayOrCancelPay();
            }
        });
        LiveDataBus.get().with(BusForeverConstant.Pay.clearPayInfo).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                CacheFactory.obtainRepository(PayRepository.class).onDestroy();
            }
        });
    }

}
