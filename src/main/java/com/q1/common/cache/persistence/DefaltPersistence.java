package com.q1.common.cache.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 基于 SharedPreferences 的持久化，MMKV 不可用时的兜底方案
 */
public class DefaltPersistence implements Persistence {

    private static final String SP_NAME = "q1_cache_persistence";

    private final SharedPreferences mSp;

    public DefaltPersistence(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void save(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        return mSp.getString(key, null);
    }

    @Override
    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        mSp.edit().clear().apply();
    }

    @Override
    public Set<String> getAllKeys() {
        return new HashSet<>(mSp.getAll().keySet());
    }
}
