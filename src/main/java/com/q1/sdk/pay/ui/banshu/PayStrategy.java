/*
 * Picks one payment route when constructed and sends every sandboxPay call to it. The DouYin
 * mini-game check comes first, then the BanShu flag, with the normal coupon screen as the
 * fallback. A DouYin mini-game therefore uses the DouYin route even when the BanShu flag is also
 * set, and the choice stays fixed for the instance's lifetime.
 */
package com.q1.sdk.pay.ui.banshu;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.douyin.pay.DouYinMinigameSDKPay;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.utils.Q1MetaUtils;

public class PayStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IPayStrategy mPayStrategy;

    public PayStrategy() {
        if (DouYinMinigameSDKPay.sharedInstance().isDouYinMiniGame()) {
            this.mPayStrategy = new DouYinPayStrategy();
        } else if (Q1MetaUtils.isBanShu()) {
            this.mPayStrategy = new BSIPayStrategy();
        } else {
            this.mPayStrategy = new NormalIPayStrategy();
        }
    }

    public void sandboxPay(PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payParams}, this, changeQuickRedirect, false, 379, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPayStrategy.sandboxPay(payParams);
    }
}
