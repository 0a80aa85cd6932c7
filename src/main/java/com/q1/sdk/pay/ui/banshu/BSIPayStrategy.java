/*
 * Asks the user to confirm a payment before placing the order. A confirm-and-cancel dialog is
 * shown through UIManager, and only its confirm button passes the payment parameters on to
 * ApplyOrder.order. Cancelling only writes a log line, so no order is placed and no error is
 * reported.
 */
package com.q1.sdk.pay.ui.banshu;

import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.ui.ApplyOrder;

public class BSIPayStrategy implements IPayStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.q1.sdk.pay.ui.banshu.IPayStrategy
    public void sandboxPay(final PayParams payParams) {
        // When a Robust hot patch registered in changeQuickRedirect supports this call, the patch
        // has already run in its place and the original body is skipped; the same guard opens each
        // patchable method in these files.
        if (PatchProxy.proxy(new Object[]{payParams}, this, changeQuickRedirect, false, 360, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog, "亲爱的用户，确认继续完成支付吗？", "确认支付", "取消支付", true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener
            public void onConfirmClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 361, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_PAY, "订单确认页面：onConfirmClick()");
                // The listener captures the payParams given to sandboxPay, so the order uses the
                // caller's object unchanged.
                ApplyOrder.order(payParams);
            }

            @Override // com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener
            public void onCancelClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 362, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_PAY, "订单确认页面：onCancelClick()");
            }
        });
    }
}
