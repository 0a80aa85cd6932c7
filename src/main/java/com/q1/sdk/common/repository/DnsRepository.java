/*
 * Keeps six DNS counters as Integers in shared preferences: total requests, system requests,
 * system failures, custom requests, custom successes and custom failures. Each add method reads
 * the current value through its getter and writes it back plus one. It does this inside a block
 * synchronized on one shared lock, so two adds can't read the same value and lose an increment.
 * The getters read without the lock and pass a default of 0 to Q1CacheUtils. addRequest also
 * returns the new total and resets all six counters once the total has gone past ten million.
 */
package com.q1.sdk.common.repository;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

public class DnsRepository extends AbsRepository<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One lock for all counters, so the reset inside addRequest can't interleave with any other
     * add on this instance.
     */
    private final Object lock = new Object();
    private static final String KEY_PRE = "DnsRepository_";
    private static final String SP_KEY_REQUEST = KEY_PRE + "dns_request";
    private static final String SP_KEY_SYSTEM_REQUEST = KEY_PRE + "dns_system_request";
    private static final String SP_KEY_SYSTEM_REQUEST_FAILED = KEY_PRE + "dns_system_request_failed";
    private static final String SP_KEY_CUSTOM_REQUEST = KEY_PRE + "dns_custom_request";
    private static final String SP_KEY_CUSTOM_REQUEST_SUCCESS = KEY_PRE + "dns_custom_request_success";
    private static final String SP_KEY_CUSTOM_REQUEST_FAILED = KEY_PRE + "dns_custom_request_failed";
    private static final long MAX_REQUEST_COUNT = 10000000;

    /**
     * Writes 0 to all six counters. It is called only from addRequest while the lock is held.
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Integer num = 0;
        Q1CacheUtils.setSPreferencesData(SP_KEY_REQUEST, num);
        Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST, num);
        Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, num);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST, num);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, num);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, num);
    }

    public void addCustomRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            // Each custom counter is bumped on its own; nothing here keeps successes plus failures
            // equal to custom requests.
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST, Integer.valueOf(getCustomRequest() + 1));
        }
    }

    public void addCustomRequestFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, Integer.valueOf(getCustomRequestFailed() + 1));
        }
    }

    public void addCustomRequestSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, Integer.valueOf(getCustomRequestSuccess() + 1));
        }
    }

    public int addRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1449, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = 0;
        synchronized (this.lock) {
            int request = getRequest();
            // past the limit all counters start over
            if (request > 10000000) {
                reset();
            } else {
                i = request;
            }
            // The returned value is the new total, so the first request after a reset is numbered
            // 1.
            int i2 = i + 1;
            Q1CacheUtils.setSPreferencesData(SP_KEY_REQUEST, Integer.valueOf(i2));
            return i2;
        }
    }

    public void addSystemRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST, Integer.valueOf(getSystemRequest() + 1));
        }
    }

    public void addSystemRequestFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, Integer.valueOf(getSystemRequestFailed() + 1));
        }
    }

    public int getCustomRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0], Integer.TYPE);
        // Reads without the lock, so a call that overlaps an add may return the value from before
        // that increment.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST, Integer.class, 0).intValue();
    }

    public int getCustomRequestFailed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1458, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, Integer.class, 0).intValue();
    }

    public int getCustomRequestSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1456, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, Integer.class, 0).intValue();
    }

    public int getRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_REQUEST, Integer.class, 0).intValue();
    }

    public int getSystemRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1450, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_SYSTEM_REQUEST, Integer.class, 0).intValue();
    }

    public int getSystemRequestFailed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Q1CacheUtils.getSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, Integer.class, 0).intValue();
    }
}
