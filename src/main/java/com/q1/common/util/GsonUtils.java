/*
 * Wraps one shared Gson instance for serializing to JSON, parsing into a class, and converting a
 * map to an org.json JSONObject through a JSON string round trip.
 */
package com.q1.common.util;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * Gson 序列化工具，toJson/toBean 出错时直接抛出，由调用方处理
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * 转换失败返回 null
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        try {
            return new JSONObject(GSON.toJson(map));
        } catch (Exception e) {
            return null;
        }
    }
}
