/*
 * Wraps a single untyped value and converts it on demand to Boolean, Integer, Long, Double,
 * String, Date or a cast object. Every conversion returns null for a null value. Otherwise the
 * numeric and boolean ones turn the value into text by concatenation and parse it with ParseUtils,
 * passing 0 or false as the fallback. asDate builds on asString, and each method except asObject
 * first lets PatchProxy supply the result.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.ParseUtils;

import java.util.Date;

public class Claim {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so a Claim keeps the value it was built with.
     */
    private final Object value;

    public Claim(Object value) {
        this.value = value;
    }

    public Boolean asBoolean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0], Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this.value == null) {
            return null;
        }
        // value + "" uses the object's toString, so a value of any type reaches ParseUtils as
        // text.
        return Boolean.valueOf(ParseUtils.stringToBool(this.value + "", false));
    }

    public Date asDate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        // The stored number is read as seconds and multiplied by 1000 for Date, e.g. "90" gives
        // 90000 ms.
        long timestamp = ParseUtils.stringToLong(asString(), 0L) * 1000;
        if (this.value == null) {
            return null;
        }
        return new Date(timestamp);
    }

    public Double asDouble() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Double.class);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        if (this.value == null) {
            return null;
        }
        return Double.valueOf(ParseUtils.stringToDouble(this.value + "", 0.0d));
    }

    public Integer asInt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (this.value == null) {
            return null;
        }
        return Integer.valueOf(ParseUtils.stringToInt(this.value + "", 0));
    }

    public Long asLong() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (this.value == null) {
            return null;
        }
        return Long.valueOf(ParseUtils.stringToLong(this.value + "", 0L));
    }

    public <T> T asObject(Class<T> clazz) {
        Object obj = this.value;
        if (obj == null) {
            return null;
        }
        // The cast is unchecked and clazz is not consulted, so a value of another type only fails
        // where the caller uses the result as T.
        return (T) obj;
    }

    public String asString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.value == null) {
            return null;
        }
        return this.value + "";
    }
}
