package com.q1.common.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找并执行 {@link Initializer}。
 * <p>
 * 初始化器登记在 AndroidManifest 的 &lt;application&gt; meta-data 中：name 为初始化器的完整类名，
 * value 为 {@link #META_VALUE}（"q1.startup"），例如
 * <pre>
 * &lt;meta-data android:name="com.q1.sdk.user.init.UserInit" android:value="q1.startup" /&gt;
 * </pre>
 * 每个初始化器在其 dependencies() 之后执行且只执行一次，create 收到的是 Application context。
 * discoverAndInitialize 无论调用多少次都只执行一次。
 */
public final class AppInitializer {

    public static final String META_VALUE = "q1.startup";

    private static volatile AppInitializer sInstance;

    private final Context mContext;
    private final Map<Class<?>, Object> mInitialized = new HashMap<>();
    private boolean mDiscovered;

    private AppInitializer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppInitializer.class) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void discoverAndInitialize() {
        if (mDiscovered) {
            return;
        }
        mDiscovered = true;
        // 先保存 Application，初始化器里即可通过 Q1ContextWrapper 取得
        Q1ContextWrapper.init(mContext);
        Bundle metaData;
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null) {
            return;
        }
        for (String key : metaData.keySet()) {
            if (!META_VALUE.equals(metaData.getString(key, null))) {
                continue;
            }
            try {
                Class<?> clazz = Class.forName(key);
                if (Initializer.class.isAssignableFrom(clazz)) {
                    doInitialize(clazz);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Initializer not found: " + key, e);
            }
        }
    }

    private Object doInitialize(Class<?> clazz) {
        if (mInitialized.containsKey(clazz)) {
            return mInitialized.get(clazz);
        }
        Initializer<?> initializer;
        try {
            initializer = (Initializer<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create initializer " + clazz.getName(), e);
        }
        List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
        if (dependencies != null) {
            for (Class<? extends Initializer<?>> dependency : dependencies) {
                doInitialize(dependency);
            }
        }
        Object result = initializer.create(mContext);
        mInitialized.put(clazz, result);
        return result;
    }
}
