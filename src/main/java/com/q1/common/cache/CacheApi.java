/*
 * Routes reads and writes between an LRU memory map and a Persistence store that holds Gson json
 * strings. A single static instance, replaced on every config call, serves all callers.
 */
package com.q1.common.cache;

import com.google.gson.Gson;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.Persistence;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * 两级缓存：内存（LRUMemoryImpl）和持久化（Persistence，值以 json 保存）。
 * <p>
 * saveMemory 只写内存，进程结束即丢失；saveDisk 写持久化并在内存保留一份；
 * savePersistence 只写持久化，并去掉内存中的旧值。
 * 读取先查内存，没有再查持久化（持久化读到的值不放入内存）。
 * remove / clear 对两级同时生效。
 * <p>
 * config 创建新的共享实例，之后 getCache 返回它。
 */
public class CacheApi {

    /**
     * Volatile, so an instance set by config is seen by getCache on other threads.
     */
    private static volatile CacheApi sCache;

    private final Gson mGson = new Gson();
    private final LRUMemoryImpl mMemory;
    private final Persistence mPersistence;

    private CacheApi(Builder builder) {
        mMemory = builder.memory;
        mPersistence = builder.persistence;
    }

    /**
     * Nothing is checked here: a Builder missing memory or persistence gives an instance whose
     * calls throw NullPointerException.
     */
    public static void config(Builder builder) {
        sCache = new CacheApi(builder);
    }

    public static CacheApi getCache() {
        CacheApi cache = sCache;
        // Calling getCache before any config fails at once with this exception.
        if (cache == null) {
            throw new IllegalStateException("CacheApi is not configured, call CacheApi.config first");
        }
        return cache;
    }

    /**
     * 没有该 key 时返回 null。持久化中的 json 按 type 解析，内存中的值原样返回
     */
    public <T> Record<T> get(String key, Type type) {
        // A key stored in memory with a null value still counts as present, giving a Record whose
        // data is null.
        if (mMemory.contains(key)) {
            // The memory value is cast without a check and type is ignored, so a wrong type only
            // fails where the caller uses the data.
            return new Record<>((T) mMemory.get(key));
        }
        String json = mPersistence.get(key);
        if (json == null) {
            return null;
        }
        // Persisted text null parses to null data, which is still wrapped in a Record.
        T data = mGson.fromJson(json, type);
        return new Record<>(data);
    }

    public <T> void saveMemory(String key, T value) {
        mMemory.put(key, value);
    }

    public <T> void saveDisk(String key, T value) {
        mPersistence.save(key, mGson.toJson(value));
        // Memory keeps the caller's own object, not a copy rebuilt from the json.
        mMemory.put(key, value);
    }

    public <T> void savePersistence(String key, T value) {
        mPersistence.save(key, mGson.toJson(value));
        // Removing the memory entry makes the next get read and parse the new json instead of
        // returning an older memory value.
        mMemory.remove(key);
    }

    public void remove(String key) {
        mMemory.remove(key);
        mPersistence.remove(key);
    }

    public void clear() {
        mMemory.clear();
        mPersistence.clear();
    }

    /**
     * 内存和持久化中的全部 key
     */
    public Set<String> getAllKeys() {
        // Union of both levels; a key held in both appears once.
        Set<String> keys = new HashSet<>(mPersistence.getAllKeys());
        keys.addAll(mMemory.getAllKeys());
        return keys;
    }

    public static class Builder {
        private Persistence persistence;
        private LRUMemoryImpl memory;

        public Builder persistence(Persistence persistence) {
            this.persistence = persistence;
            return this;
        }

        public Builder memory(LRUMemoryImpl memory) {
            this.memory = memory;
            return this;
        }
    }
}
