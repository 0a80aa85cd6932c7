/*
 * Holds phone-number login state in instance fields and decides whether one-key login may be
 * offered. That needs both the login config from LoginConfigUseCase asking for one-key login and a
 * support flag set through setShanyanSupport.
 */
package com.q1.sdk.user.repository;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.user.usecase.LoginConfigUseCase;

public class ShanyanRepository extends AbsRepository {

    // Robust hot-patch redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isShanyanSupport;
    /**
     * Volatile, so a state written on one thread is seen by readers on other threads; it stays 0
     * until setShanyanPhoneState is called.
     */
    private volatile int shanYanPhoneState = 0;

    public int getShanyanPhoneState() {
        return shanYanPhoneState;
    }

    public void setShanyanPhoneState(int shanYanPhoneState) {
        this.shanYanPhoneState = shanYanPhoneState;
    }

    public void setShanyanSupport(boolean shanyanSupport) {
        isShanyanSupport = shanyanSupport;
    }

    public boolean isShanyanEnableLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1024, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold; if setShanyanSupport was never called, the flag stays false
        // and so does the result.
        return CacheFactory.obtainUseCase(LoginConfigUseCase.class).needOneKeyLogin() && isShanyanSupport;
    }

}
