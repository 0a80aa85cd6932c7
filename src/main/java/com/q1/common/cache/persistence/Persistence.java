package com.q1.common.cache.persistence;

import java.util.Set;

/**
 * 持久化存储，值为 CacheApi 序列化后的 json 字符串
 */
public interface Persistence {

    void save(String key, String value);

    /**
     * 没有该 key 时返回 null
     */
    String get(String key);

    void remove(String key);

    void clear();

    Set<String> getAllKeys();
}
