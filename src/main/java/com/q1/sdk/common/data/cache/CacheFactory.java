package com.q1.sdk.common.data.cache;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one instance of each repository and each use case class. The instance is created on the
 * first request, through the public no-argument constructor, and every later request for the
 * same class gets that same instance, from any thread.
 */
public final class CacheFactory {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private CacheFactory() {
    }

    public static <T extends AbsRepository> T obtainRepository(Class<T> clazz) {
        return obtain(clazz);
    }

    public static <T extends IUseCase> T obtainUseCase(Class<T> clazz) {
        return obtain(clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> T obtain(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance != null) {
            return (T) instance;
        }
        // One lock for all classes: a constructor that obtains another class re-enters it.
        synchronized (CacheFactory.class) {
            instance = INSTANCES.get(clazz);
            if (instance == null) {
                try {
                    instance = clazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("CacheFactory cannot create " + clazz.getName(), e);
                }
                INSTANCES.put(clazz, instance);
            }
            return (T) instance;
        }
    }
}
