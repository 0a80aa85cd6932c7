/*
 * Wraps CacheApi as a static key-value store for the SDK, with typed reads and with writes aimed
 * at memory, disk or persistence storage. Configuration happens only in init, which skips it when
 * the context is null and otherwise pairs an LRU memory layer with a persistence backend that
 * falls back from MMKV to DefaltPersistence. All reads funnel through the private getCacheData
 * overloads, which turn lookup failures into null or a caller default. All writes pass isToSave
 * first, which removes the key instead of saving a null or empty-string value. Every method first
 * offers its call to PatchProxy and returns the proxy's result when it reports isSupported.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.DefaltPersistence;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;

public class Q1CacheUtils {
    /**
     * Passed by every method to PatchProxy.proxy; each method runs its own body only when that
     * call reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates the wipe to CacheApi's clear in one call; this class keeps no key list of its own
     * to clean.
     */
    public static void clearAllData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheApi.getCache().clear();
    }

    /**
     * Core read for a plain class: asks CacheApi for the Record under the key and unwraps its
     * data, so a missing key and a lookup that throws both come back as null.
     */
    private static <T> T getCacheData(String str, Class<T> cls) {
        Record record;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 2617, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        try {
            record = CacheApi.getCache().get(str, cls);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
            record = null;
        }
        if (record != null) {
            return (T) record.getData();
        }
        return null;
    }

    /**
     * Same read as the Class overload but with a reflect Type, so callers can ask for a
     * parameterized shape like List<String> that a Class object cannot express.
     */
    private static <T> T getCacheData(String str, Type type) {
        Record record;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type}, null, changeQuickRedirect, true, 2618, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        try {
            record = CacheApi.getCache().get(str, type);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
            record = null;
        }
        if (record != null) {
            return (T) record.getData();
        }
        return null;
    }

    /**
     * The disk, memory and SPreferences readers all call the same getCacheData with only the key
     * and type, so the tier in the method name is not passed to CacheApi; only the setters choose
     * a tier.
     */
    public static <T> T getDiskData(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 2613, new Class[]{String.class, Class.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls);
    }

    public static <T> T getMemoryData(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 2604, new Class[]{String.class, Class.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls);
    }

    public static <T> T getSPreferencesData(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 2608, new Class[]{String.class, Class.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls);
    }

    /**
     * Adds a fallback on top of the plain read: the caller's value t is returned whenever the
     * lookup yields null.
     */
    private static <T> T getCacheData(String str, Class<T> cls, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls, t}, null, changeQuickRedirect, true, 2619, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        Object cacheData = getCacheData(str, cls);
        // For example, getDiskData("count", Integer.class, 0) returns 0 when the key is absent or
        // the lookup throws, and the stored Integer otherwise.
        return cacheData != null ? (T) cacheData : t;
    }

    public static <T> T getDiskData(String str, Class<T> cls, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls, t}, null, changeQuickRedirect, true, 2612, new Class[]{String.class, Class.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls, t);
    }

    public static <T> T getMemoryData(String str, Class<T> cls, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls, t}, null, changeQuickRedirect, true, 2606, new Class[]{String.class, Class.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls, t);
    }

    public static <T> T getSPreferencesData(String str, Class<T> cls, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls, t}, null, changeQuickRedirect, true, 2610, new Class[]{String.class, Class.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, cls, t);
    }

    /**
     * Type-based counterpart of the fallback read, resolving through the Type overload of
     * getCacheData.
     */
    private static <T> T getCacheData(String str, Type type, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type, t}, null, changeQuickRedirect, true, 2620, new Class[]{String.class, Type.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        Object cacheData = getCacheData(str, type);
        return cacheData != null ? (T) cacheData : t;
    }

    public static <T> T getDiskData(String str, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type}, null, changeQuickRedirect, true, 2615, new Class[]{String.class, Type.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type);
    }

    public static <T> T getMemoryData(String str, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type}, null, changeQuickRedirect, true, 2605, new Class[]{String.class, Type.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type);
    }

    public static <T> T getSPreferencesData(String str, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type}, null, changeQuickRedirect, true, 2609, new Class[]{String.class, Type.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type);
    }

    public static <T> T getDiskData(String str, Type type, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type, t}, null, changeQuickRedirect, true, 2614, new Class[]{String.class, Type.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type, t);
    }

    public static <T> T getMemoryData(String str, Type type, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type, t}, null, changeQuickRedirect, true, 2607, new Class[]{String.class, Type.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type, t);
    }

    public static <T> T getSPreferencesData(String str, Type type, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type, t}, null, changeQuickRedirect, true, 2611, new Class[]{String.class, Type.class, Object.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) getCacheData(str, type, t);
    }

    /**
     * Public entry point for configuring CacheApi; a null context is only logged, so this class
     * then never calls CacheApi.config.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2598, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            Log.e("Q1SDK_SDK", Q1Tag.Q1_UTILS + "\tQ1CacheUtils.init context is null");
            return;
        }
        initCacheApi(context);
    }

    private static void initCacheApi(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2599, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the CacheApi configuration from the backend chosen by getPersistence plus an
        // LRUMemoryImpl created with 1024L for the memory layer.
        CacheApi.config(new CacheApi.Builder().persistence(getPersistence(context)).memory(new LRUMemoryImpl(1024L)));
    }

    /**
     * Gatekeeper shared by the three setters: returns true only for a non-null value that is not
     * an empty String, and otherwise removes the key, so writing null or "" acts as a removal.
     */
    private static <T> boolean isToSave(String str, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, t}, null, changeQuickRedirect, true, 2621, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty key is reported to the exception listener as a developer error, but execution
        // continues to the value checks below with that same key.
        if (TextUtils.isEmpty(str)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
        }
        if (t == null) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + str);
            CacheApi.getCache().remove(str);
            return false;
        } else if (!(t instanceof String) || !TextUtils.isEmpty((String) t)) {
            return true;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + str);
            CacheApi.getCache().remove(str);
            return false;
        }
    }

    /**
     * Writes through CacheApi's saveDisk after isToSave accepts the value; unlike the other two
     * setters, it logs the key before the check.
     */
    public static <T> void setDiskData(String str, T t) {
        if (PatchProxy.proxy(new Object[]{str, t}, null, changeQuickRedirect, true, 2603, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "setDiskData key = " + str);
        if (!isToSave(str, t)) {
            return;
        }
        CacheApi.getCache().saveDisk(str, t);
    }

    /**
     * Writes through CacheApi's saveMemory once isToSave accepts the value.
     */
    public static <T> void setMemoryData(String str, T t) {
        if (PatchProxy.proxy(new Object[]{str, t}, null, changeQuickRedirect, true, 2601, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isToSave(str, t)) {
            return;
        }
        CacheApi.getCache().saveMemory(str, t);
    }

    /**
     * Writes through CacheApi's savePersistence once isToSave accepts the value.
     */
    public static <T> void setSPreferencesData(String str, T t) {
        if (PatchProxy.proxy(new Object[]{str, t}, null, changeQuickRedirect, true, 2602, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isToSave(str, t)) {
            return;
        }
        CacheApi.getCache().savePersistence(str, t);
    }

    /**
     * Chooses the persistence backend: MMKVImpl when its constructor succeeds, DefaltPersistence
     * when it throws.
     */
    private static Persistence getPersistence(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2600, new Class[]{Context.class}, Persistence.class);
        if (proxy.isSupported) {
            return (Persistence) proxy.result;
        }
        try {
            return new MMKVImpl(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Q1SDK_SDK", Q1Tag.Q1_UTILS + "Q1CacheUtils.getPersistence, mmkv初始化失败，使用兜底的方案");
            return new DefaltPersistence(context);
        }
    }
}
