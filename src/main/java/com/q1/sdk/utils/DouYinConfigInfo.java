package com.q1.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The Douyin SDK settings of the game, read once by init from the asset CONFIG_FILE
 * ({"app_id": "..."}). Until then, or when the file is missing, the app id is "".
 */
public class DouYinConfigInfo {
    public static final String CONFIG_FILE = "douyin_config.json";

    public static synchronized void init(Context context) {
        if (context == null || ConfigJson.sInited) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                ConfigJson.sAppId = json.optString("app_id", "");
                ConfigJson.sInited = true;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ConfigJson.sAppId = "";
        }
    }

    public static class ConfigJson {
        private static volatile String sAppId = "";
        private static volatile boolean sInited;

        public static String getAppId() {
            return sAppId;
        }
    }
}
