/*
 * Builds String-to-Object parameter maps: a Builder owns one ParamsHelper whose HashMap collects
 * entries through chained put calls and hands them out through build. The static createParams
 * methods either start a builder or make a one-entry map. Each method first passes its arguments
 * to PatchProxy, and when the proxy result is supported that result is returned instead of running
 * the body.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only through Builder.put; HashMap accepts null keys and values, and a repeated key
     * replaces the earlier value.
     */
    private Map<String, Object> params;

    public ParamsHelper() {
        params = new HashMap<String, Object>();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ParamsHelper mHelper;

        public Builder() {
            mHelper = new ParamsHelper();
        }

        public Builder put(String key, Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 786, new Class[]{String.class, Object.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mHelper.params.put(key, obj);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so a put made on the same builder
         * after build also shows in the map already returned.
         */
        public Map<String, Object> build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            return mHelper.params;
        }
    }

    public static Builder createParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 784, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        return new Builder();
    }

    /**
     * One-entry shortcut; for example, createParams("a", 1) yields a map holding only a=1.
     */
    public static Map<String, Object> createParams(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 785, new Class[]{String.class, Object.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return new Builder().put(key, value).build();
    }
}
