/*
 * Stores the picker's upload parameters as separate keys in one preference file and reads them
 * back one at a time. The save must come before the picker opens, and the getters are read after
 * its result arrives. Each getter returns "", 0, false or null for a key never saved. The OSS data
 * is kept as a Gson JSON string, and only two named entries of the game's extras are kept. The
 * login counters share the same file under keys the caller chooses.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.entity.OSSData;

import java.util.Map;

/**
 * Values kept across the image/video picker (saved before it opens, read when its result comes
 * back) and the login counters.
 */
public class ReportSpUtils {
    /**
     * One file holds both the picker values and the login counters.
     */
    private static final String SP_NAME = "q1_report_sp";
    private static final String KEY_GAME_ID = "image_game_id";
    private static final String KEY_CHANNEL_ID = "image_channel_id";
    private static final String KEY_WORLD = "image_world";
    private static final String KEY_ACTOR_ID = "image_actor_id";
    private static final String KEY_ACTOR_NAME = "image_actor_name";
    private static final String KEY_IMAGE_SIZE = "image_size";
    private static final String KEY_IMAGE_ID = "image_id";
    private static final String KEY_CROP = "image_crop";
    private static final String KEY_OSS_DATA = "image_oss_data";
    private static final String KEY_COMPRESS_MAX_FILE = "image_compress_max_file";
    private static final String KEY_COMPRESS_TYPE = "image_compress_type";
    private static final String KEY_VALID_TIME = "image_valid_time";
    private static final String KEY_IMAGE_SOURCE = "image_source";
    private static final String KEY_CHANNEL_SOURCE = "image_channel_source";
    /**
     * Keys of the game's extra params that name the image source and channel source.
     */
    private static final String EXTRA_IMAGE_SOURCE = "imageSource";
    /**
     * Only these two entries of the extras map are stored. Any other key in the map is dropped.
     */
    private static final String EXTRA_CHANNEL_SOURCE = "channelSource";

    /**
     * The file is looked up on each call; the platform caches it per name, so every reader shares
     * one in-memory copy.
     */
    private static SharedPreferences sp() {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A counter that was never saved reads as 0.
     */
    public static int getLoginNum(String key) {
        return sp().getInt(key, 0);
    }

    /**
     * Stores num as given, overwriting any earlier count under that key.
     */
    public static void saveLoginNum(String key, int num) {
        sp().edit().putInt(key, num).apply();
    }

    /**
     * Saves what the upload needs: the game, channel (pid), server, actor, the image size limit,
     * image id, crop flag, OSS data (video), compression limits, how long the image is kept and
     * the game's extra params.
     */
    public static void saveSelectImageParameter(String gameId, String channelId, String world, String actorId,
                                                String actorName, int imageSize, String imageId, boolean isCrop,
                                                OSSData ossData, int compressMaxFile, int compressType,
                                                int validTime, Map<String, String> extras) {
        // One editor and one apply write every key together, so each call replaces the previous
        // picker's values. A null String, a null ossData or a missing extras entry goes through
        // putString(null). That removes the key, so its getter falls back to its default.
        sp().edit()
                .putString(KEY_GAME_ID, gameId)
                .putString(KEY_CHANNEL_ID, channelId)
                .putString(KEY_WORLD, world)
                .putString(KEY_ACTOR_ID, actorId)
                .putString(KEY_ACTOR_NAME, actorName)
                .putInt(KEY_IMAGE_SIZE, imageSize)
                .putString(KEY_IMAGE_ID, imageId)
                .putBoolean(KEY_CROP, isCrop)
                .putString(KEY_OSS_DATA, ossData == null ? null : new Gson().toJson(ossData))
                .putInt(KEY_COMPRESS_MAX_FILE, compressMaxFile)
                .putInt(KEY_COMPRESS_TYPE, compressType)
                .putInt(KEY_VALID_TIME, validTime)
                .putString(KEY_IMAGE_SOURCE, extras == null ? null : extras.get(EXTRA_IMAGE_SOURCE))
                .putString(KEY_CHANNEL_SOURCE, extras == null ? null : extras.get(EXTRA_CHANNEL_SOURCE))
                .apply();
    }

    public static String getGameId() {
        // A missing key gives "", never null.
        return sp().getString(KEY_GAME_ID, "");
    }

    public static String getChannelId() {
        return sp().getString(KEY_CHANNEL_ID, "");
    }

    public static String getWorld() {
        return sp().getString(KEY_WORLD, "");
    }

    public static String getActorId() {
        return sp().getString(KEY_ACTOR_ID, "");
    }

    public static String getActorName() {
        return sp().getString(KEY_ACTOR_NAME, "");
    }

    public static int getImageSize() {
        return sp().getInt(KEY_IMAGE_SIZE, 0);
    }

    public static String getImageId() {
        return sp().getString(KEY_IMAGE_ID, "");
    }

    public static boolean isCrop() {
        return sp().getBoolean(KEY_CROP, false);
    }

    public static OSSData getOSSData() {
        String json = sp().getString(KEY_OSS_DATA, null);
        // Gson rebuilds OSSData from the JSON saved by saveSelectImageParameter. Returns null when
        // none was saved or when the key was removed by a null save.
        return json == null ? null : new Gson().fromJson(json, OSSData.class);
    }

    public static int getCompressMaxFile() {
        return sp().getInt(KEY_COMPRESS_MAX_FILE, 0);
    }

    public static int getCompressType() {
        return sp().getInt(KEY_COMPRESS_TYPE, 0);
    }

    public static int getValidTime() {
        return sp().getInt(KEY_VALID_TIME, 0);
    }

    public static String getImageSource() {
        // The image source comes from the extras map at save time and reads "" when the extras had
        // no such entry.
        return sp().getString(KEY_IMAGE_SOURCE, "");
    }

    public static String getChannelSource() {
        return sp().getString(KEY_CHANNEL_SOURCE, "");
    }

    public static void clearImageId() {
        // Only the image id is removed, so getImageId reads "" until the next save while the other
        // values stay.
        sp().edit().remove(KEY_IMAGE_ID).apply();
    }

    public static void clearValidTime() {
        // After removal, getValidTime reads 0.
        sp().edit().remove(KEY_VALID_TIME).apply();
    }
}
