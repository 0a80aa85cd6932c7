/*
 * Reads feature switches from the coupon flag of the cached init config, where each switch is one
 * bit chosen by a power-of-two domain.
 */
package com.q1.sdk.pay.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class PayConfigUseCase implements IUseCase {
    // domain 为 2 的幂，检查 config 中对应的位
    public boolean getConfigValue(int config, int domain) {
        // The base-2 logarithm turns the domain into its bit index. Domain 1 gives index 0 and
        // domain 2 gives index 1, so needCouponPay tests mask 1 and needBalancePay tests mask 2.
        int start = (int) (Math.log(domain) / Math.log(2.0));
        return (config & (1 << start)) != 0;
    }
    ///////////////////////////-----优惠券------//////////////////////////////////////////////////////////

    /**
     * 是否可以使用优惠券
     *
     * @return true：可以使用
     */
    public boolean needCouponPay() {
        // Bit 0 of the coupon flag is tested here. For example, flag 3 enables both coupon and
        // balance pay, while flag 2 enables only balance pay.
        return getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCouponFlag(),
                1);
    }

    /**
     * 是否可以使用沙盒充值余额
     *
     * @return true：可以使用
     */
    public boolean needBalancePay() {
        return getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCouponFlag(),
                2);
    }
}
