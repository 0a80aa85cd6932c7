package com.q1.sdk.common.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Device identifiers and traits. Each identifier is read once and then kept in memory; the uuid
 * is also kept in preferences so it survives restarts.
 */
public class DeviceRepository extends AbsRepository {
    private static final String KEY_PRE = "DeviceRepository_";
    private static final String SP_KEY_UUID = KEY_PRE + "Uuid";
    private static final String SP_KEY_ZXID = KEY_PRE + "ZXID";
    /**
     * Widevine, the DRM scheme every Android device since 4.3 provides.
     */
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private volatile String mAndroidId;
    private volatile String mUuid;
    private volatile String mDrmId;
    private volatile Boolean mEmulator;
    private volatile boolean mDeviceLargeWindow;

    /**
     * The Android id, "" when the system has none.
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        if (mAndroidId == null) {
            Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
            if (context == null) {
                return "";
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            mAndroidId = androidId == null ? "" : androidId;
        }
        return mAndroidId;
    }

    /**
     * A random id made on the first call and stored, so it stays the same until the app's data
     * is cleared.
     */
    public synchronized String getUuid() {
        if (TextUtils.isEmpty(mUuid)) {
            String uuid = Q1CacheUtils.getSPreferencesData(SP_KEY_UUID, String.class);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                Q1CacheUtils.setSPreferencesData(SP_KEY_UUID, uuid);
            }
            mUuid = uuid;
        }
        return mUuid;
    }

    /**
     * The id of older versions, derived from the Android id so it is the same after a reinstall.
     * Without an Android id it is the uuid.
     */
    public String getOldUuid() {
        String androidId = getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            return getUuid();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * MD5 of the device's Widevine unique id, "" when the device gives none.
     */
    public String getDrmId() {
        if (mDrmId != null) {
            return mDrmId;
        }
        String drmId = "";
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] uniqueId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (uniqueId != null && uniqueId.length > 0) {
                StringBuilder hex = new StringBuilder();
                for (byte b : uniqueId) {
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                drmId = HMACSHA256Helper.getMD5(hex.toString());
            }
        } catch (Throwable e) {
            Q1LogUtils.w(getTag(), "getDrmId failed: " + e);
        } finally {
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }
        mDrmId = drmId == null ? "" : drmId;
        return mDrmId;
    }

    /**
     * The ZXID stored for this device, null when none is stored.
     */
    public ZXIDEntity getZXIDEntity() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_ZXID, ZXIDEntity.class);
    }

    /**
     * Checks the build properties that emulators set.
     */
    public boolean isEmulator() {
        if (mEmulator == null) {
            mEmulator = checkEmulator();
        }
        return mEmulator;
    }

    private static boolean checkEmulator() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        String manufacturer = lower(Build.MANUFACTURER);
        return fingerprint.startsWith("generic")
                || fingerprint.contains("emulator")
                || fingerprint.contains("vbox")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox")
                || product.startsWith("sdk")
                || product.contains("emulator")
                || product.contains("simulator");
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    /**
     * Whether the screen is a large window (tablet, foldable), as AutoSizeHelper found.
     */
    public boolean getDeviceLargeWindow() {
        return mDeviceLargeWindow;
    }

    public void setDeviceLargeWindow(boolean deviceLargeWindow) {
        mDeviceLargeWindow = deviceLargeWindow;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
