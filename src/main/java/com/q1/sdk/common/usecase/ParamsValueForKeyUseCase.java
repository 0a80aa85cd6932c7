package com.q1.sdk.common.usecase;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;

import java.util.Locale;

/**
 * Looks values up by name: settings by their field name in the fetched app settings, and the
 * parameters the user centre's menu items ask for.
 */
public class ParamsValueForKeyUseCase implements IUseCase {

    /**
     * The app setting named key (a field of the fetched settings) as text, null when there is no
     * such setting or it is not set. Objects and lists are given as JSON.
     */
    public String getConfigValueForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JsonObject settings = new Gson().toJsonTree(
                CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity()).getAsJsonObject();
        JsonElement value = settings.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * A parameter of the SDK, the app or the device by name (case-insensitive: sdkversion,
     * appversion, appid, pid, uuid, androidid, model, osversion), else the app setting of that
     * name. Never null: "" when unknown.
     */
    public String getParamValueForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value;
        switch (key.toLowerCase(Locale.US)) {
            case "sdkversion":
            case "sdkver":
                value = AppUtils.getVersion();
                break;
            case "appversion":
                value = AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
                break;
            case "appid":
            case "gameid":
                value = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
                break;
            case "pid":
                value = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
                break;
            case "uuid":
                value = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
                break;
            case "androidid":
                value = CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
                break;
            case "model":
                value = Build.MODEL;
                break;
            case "osversion":
                value = Build.VERSION.RELEASE;
                break;
            default:
                value = getConfigValueForKey(key);
                break;
        }
        return value == null ? "" : value;
    }
}
