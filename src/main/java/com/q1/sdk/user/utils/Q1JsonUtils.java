/*
 * JSON helpers built on GsonUtils: one serializes any object and falls back to an empty string on
 * failure, the other re-types a loosely typed list into menu sub-item beans by serializing it and
 * parsing it back.
 */
package com.q1.sdk.user.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.user.entity.UserCenterMenuEntity;

import java.util.List;

public class Q1JsonUtils {
    public static String toJson(Object bean){
        String json = "";
        try {
            json = GsonUtils.toJson(bean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The round trip builds SubItemsBean objects whose fields match the JSON names; a null list or
     * empty JSON gives null.
     */
    public static List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> jsonStringConvertToList(List<?> list){
        if (list != null){
            String data = GsonUtils.toJson(list);
            if (!TextUtils.isEmpty(data)){
                return new Gson().fromJson(data,
                        new TypeToken<List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean>>() {
                        }.getType());
            }
        }
        return null;
    }
}
