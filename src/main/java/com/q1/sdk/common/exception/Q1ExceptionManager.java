/*
 * Keeps one process-wide Q1ExceptionManager holding the IExceptionListener other code reads to
 * route errors; getInstance returns the holder's instance unless a PatchProxy redirect supplies
 * one.
 */
package com.q1.sdk.common.exception;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class Q1ExceptionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IExceptionListener exceptionListener;

    /**
     * The instance field is created when this holder class is first loaded, which happens on the
     * first getInstance call that no redirect answers.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static Q1ExceptionManager instance = new Q1ExceptionManager();

        private SingletonHolder() {
        }
    }

    private Q1ExceptionManager() {
    }

    public static Q1ExceptionManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 736, new Class[0], Q1ExceptionManager.class);
        if (result.isSupported) {
            return (Q1ExceptionManager) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * Returns null until setExceptionListener has been called.
     */
    public IExceptionListener getExceptionListener() {
        return this.exceptionListener;
    }

    public void setExceptionListener(IExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
}
