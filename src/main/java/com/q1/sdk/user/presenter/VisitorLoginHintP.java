/*
 * Supplies the model for the VisitorLoginHintC contract and does nothing else. initModel returns a
 * new VisitorLoginHintM unless a patch registered in changeQuickRedirect answers first, and
 * getConfigData ignores its argument.
 */
package com.q1.sdk.user.presenter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.user.interf.VisitorLoginHintC;
import com.q1.sdk.user.model.VisitorLoginHintM;

public class VisitorLoginHintP extends BasePresenter implements VisitorLoginHintC.P {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getConfigData(Object object) {
    }

    @Override
    public VisitorLoginHintC.M initModel() {
        // When PatchProxy reports the call as supported, its result is cast and returned in place
        // of a fresh model.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], VisitorLoginHintC.M.class);
        if (result.isSupported) {
            return (VisitorLoginHintC.M) result.result;
        }
        return new VisitorLoginHintM();
    }
}
