/*
 * Sends a payment straight to the coupon payment screen with no confirmation step. It launches
 * CouponPayActivity from the activity held in ContextRepository and passes the payment parameters
 * on unchanged, leaving order placement to that screen.
 */
package com.q1.sdk.pay.ui.banshu;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.ui.CouponPayActivity;

public class NormalIPayStrategy implements IPayStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.q1.sdk.pay.ui.banshu.IPayStrategy
    public void sandboxPay(PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payParams}, this, changeQuickRedirect, false, 378, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        CouponPayActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), payParams);
    }
}
