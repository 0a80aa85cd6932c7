/*
 * Answers device questions by reading the repositories held in CacheFactory: ids come from
 * DeviceRepository, the application context and current activity come from ContextRepository, and
 * the OAID comes from shared preferences. The class keeps no state apart from its preference key,
 * so its methods can be called in any order. When a context, activity, window or permission is
 * missing, the methods return an empty string, 0 or false instead of throwing. exit finishes the
 * activity stack and then the process.
 */
package com.q1.sdk.common.usecase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Device questions of the SDK and the game: ids, screen, notch, and leaving the game.
 */
public class DeviceUseCase implements IUseCase {
    /**
     * Preference key that getOaidSync reads; no method in this class writes it.
     */
    private static final String SP_KEY_OAID = "DeviceUseCase_Oaid";

    /**
     * Log tag from Q1Object.Q1InitObject, used by the warning in imeiMD5 and the log line in exit.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Application context from ContextRepository; imeiMD5 and getScreenWidth check it for null and
     * then give "" or 0.
     */
    private Context getContext() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
    }

    /**
     * The three id getters only delegate to DeviceRepository, which decides how each id is
     * produced.
     */
    public String getAndroidId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
    }

    public String getOldUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
    }

    public String getUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
    }

    /**
     * The OAID stored for this device, "" when none is stored (no OAID provider is part of the
     * SDK).
     */
    public String getOaidSync() {
        String oaid = Q1CacheUtils.getSPreferencesData(SP_KEY_OAID, String.class);
        // A missing preference comes back as null and is turned into "", so this method never
        // returns null.
        return oaid == null ? "" : oaid;
    }

    /**
     * MD5 of the IMEI, "" when it cannot be read (no READ_PHONE_STATE permission, or Android 10
     * and later, where apps get no IMEI).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String imeiMD5() {
        Context context = getContext();
        // The SDK level is checked before the permission, so from Android 10 on neither the
        // permission check nor TelephonyManager is reached.
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Any exception from the system service is logged and gives "" instead of reaching the
        // caller.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            // An empty or missing IMEI gives "" rather than the hash of an empty string.
            return TextUtils.isEmpty(imei) ? "" : HMACSHA256Helper.getMD5(imei);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "imeiMD5 failed: " + e);
            return "";
        }
    }

    /**
     * Width of the whole screen in pixels.
     */
    public int getScreenWidth() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            // getRealMetrics measures the whole display, system bars included. For example, in
            // landscape on a 2400-pixel-wide display with a 126-pixel navigation bar, this gives
            // 2400 where the app area is 2274.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        // Fallback without a WindowManager: the resource metrics, which can leave out the system
        // bars.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the current activity's window has a display cutout (notch). Cutouts exist from
     * Android 9.
     */
    public boolean isFullScreenWithNotch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null while the decor view is not attached, for example before the
        // first layout, so the answer can be false early in the activity's life.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout object whose list of bounding rectangles is empty counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /**
     * Leaves the game: finishes its activities and ends the process.
     */
    public void exit() {
        Q1LogUtils.i(getTag(), "exit game");
        // The top activity comes first; the activity stored in ContextRepository is the fallback
        // when no top activity is known.
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        }
        if (activity != null) {
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity.
            activity.finishAffinity();
        }
        // Ends the process at once, so no statement after the call to exit() in the caller runs,
        // with or without an activity to finish.
        Process.killProcess(Process.myPid());
    }
}
