/*
 * Wraps an access-ordered LinkedHashMap behind synchronized methods.
 */
package com.q1.common.cache.memory.impl;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 内存缓存，最多保存 maxSize 个 key，超出时淘汰最久未访问的
 */
public class LRUMemoryImpl {

    private final Map<String, Object> mMap;

    public LRUMemoryImpl(final long maxSize) {
        // With access order on, get and put refresh a key, but containsKey does not. After each
        // put the least recently used key is dropped once size exceeds maxSize. With maxSize 2,
        // putting a and b, getting a, then putting c evicts b. A maxSize of 0 keeps nothing.
        mMap = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(String key, Object value) {
        mMap.put(key, value);
    }

    public synchronized Object get(String key) {
        return mMap.get(key);
    }

    public synchronized boolean contains(String key) {
        return mMap.containsKey(key);
    }

    public synchronized void remove(String key) {
        mMap.remove(key);
    }

    public synchronized void clear() {
        mMap.clear();
    }

    public synchronized Set<String> getAllKeys() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new HashSet<>(mMap.keySet());
    }
}
