package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;

import com.q1.common.cache.persistence.Persistence;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 基于 MMKV 默认实例的持久化
 */
public class MMKVImpl implements Persistence {

    private final MMKV mMMKV;

    public MMKVImpl(Context context) {
        MMKV.initialize(context);
        mMMKV = MMKV.defaultMMKV();
    }

    @Override
    public void save(String key, String value) {
        mMMKV.encode(key, value);
    }

    @Override
    public String get(String key) {
        return mMMKV.decodeString(key);
    }

    @Override
    public void remove(String key) {
        mMMKV.removeValueForKey(key);
    }

    @Override
    public void clear() {
        mMMKV.clearAll();
    }

    @Override
    public Set<String> getAllKeys() {
        String[] keys = mMMKV.allKeys();
        return keys == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(keys));
    }
}
