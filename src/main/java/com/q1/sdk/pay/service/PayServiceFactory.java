/*
 * Lazily builds one shared PayServiceImpl and hands it out as the IQ1PayService, unless a patch
 * proxy supplies the result first; double-checked locking on the class creates the instance once.
 */
package com.q1.sdk.pay.service;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.server.IQ1PayService;

public class PayServiceFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    private volatile static IQ1PayService sPayService;

    public static IQ1PayService obtainPayService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 236, new Class[0], IQ1PayService.class);
        if (proxy.isSupported) {
            return (IQ1PayService) proxy.result;
        }
        if (sPayService == null) {
            synchronized (PayServiceFactory.class) {
                if (sPayService == null) {
                    sPayService = new PayServiceImpl();
                }
            }
        }
        return sPayService;
    }
}
