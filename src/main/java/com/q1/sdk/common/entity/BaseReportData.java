/*
 * Carries a lazily created map of extra report values; getExtras, put and putAll each create the
 * map on first use, so none of them works on a null map. put and putAll return this so calls can
 * be chained. Each method first lets PatchProxy supply the result.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class BaseReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<String, Object> extras;

    public HashMap<String, Object> getExtras() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 688, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            // Returns the live map, so changes a caller makes through it are seen by every later
            // reader of this object.
            return (HashMap) proxy.result;
        }
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        return this.extras;
    }

    public BaseReportData put(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 689, new Class[]{String.class, Object.class}, BaseReportData.class);
        if (proxy.isSupported) {
            return (BaseReportData) proxy.result;
        }
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        // A repeated key replaces the earlier value, as HashMap does.
        this.extras.put(key, value);
        return this;
    }

    public BaseReportData putAll(Map<String, Object> extras) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 690, new Class[]{Map.class}, BaseReportData.class);
        if (proxy.isSupported) {
            return (BaseReportData) proxy.result;
        }
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        // Entries from the argument overwrite equal keys already present; a null argument makes
        // HashMap.putAll throw NullPointerException.
        this.extras.putAll(extras);
        return this;
    }
}
