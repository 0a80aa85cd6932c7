package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The developer config fetched from the backend (log, report and block-checker switches and the
 * custom parameters) and its version, kept in preferences.
 */
public class DeveloperConfigRepository extends AbsRepository {
    private static final String KEY_PRE = "DeveloperConfigRepository_";
    private static final String SP_KEY_ENTITY = KEY_PRE + "Entity";
    private static final String SP_KEY_VERSION = KEY_PRE + "Version";

    /**
     * The stored config, null before the first fetch.
     */
    public DeveloperConfigEntity getDeveloperConfigEntity() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_ENTITY, DeveloperConfigEntity.class);
    }

    public void setDeveloperConfigEntity(DeveloperConfigEntity entity) {
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_ENTITY, entity);
        }
    }

    /**
     * The version of the stored config, "" before the first fetch.
     */
    public String getDeveloperConfigVersion() {
        String version = Q1CacheUtils.getSPreferencesData(SP_KEY_VERSION, String.class);
        return version == null ? "" : version;
    }

    public void setDeveloperConfigVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_VERSION, version);
    }

    /**
     * The custom parameter key (customParams is a JSON object), null when it is not set.
     */
    public Object getCustomParamsMapByKey(String key) {
        Map<String, Object> customParams = getCustomParamsMap();
        return customParams == null ? null : customParams.get(key);
    }

    private Map<String, Object> getCustomParamsMap() {
        DeveloperConfigEntity entity = getDeveloperConfigEntity();
        if (entity == null) {
            return null;
        }
        String customParams = entity.getCustomParams();
        if (TextUtils.isEmpty(customParams)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(customParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Object value = jsonObject.opt(name);
                // values are read as text, as DnsHelper casts them to String
                map.put(name, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }
}
