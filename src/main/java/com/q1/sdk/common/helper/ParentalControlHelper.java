/*
 * Decides whether a parental-control or child mode appears to be on by reading vendor-specific
 * system settings, or on Huawei by calling a vendor class through reflection. The result is kept
 * in a shared volatile cache. initAsync and refreshCache run the query on the IO thread pool and
 * overwrite the cache. isParentalControlActive computes the value on the caller's thread only
 * while the cache is still empty. The query goes from doQueryParentalControlActive to a
 * manufacturer dispatch, then to one vendor check, with a generic Secure setting as fallback.
 * Every method first passes its arguments to PatchProxy and returns the proxy's result when it is
 * supported.
 */
package com.q1.sdk.common.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class ParentalControlHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns at once; a null context is ignored, and the application context is handed to the
     * pooled task so the task holds no Activity-level context.
     */
    public static void initAsync(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 788, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        queryParentalControlActive(appCtx);
    }
    /**
     * Null means no result yet. The synchronous getter fills it on first use, and each background
     * query overwrites it. It is volatile so a value written on the IO thread is seen by callers
     * on other threads.
     */
    private static volatile Boolean sCachedResult = null;

    /**
     * Same steps as initAsync; callers of isParentalControlActive keep getting the old cached
     * value until the new background query finishes and replaces it.
     */
    public static void refreshCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 790, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        queryParentalControlActive(appCtx);
    }

    /**
     * Cached value first; otherwise the full query runs on the calling thread and is cached. Two
     * threads arriving while the cache is null may both query, and the last write wins.
     */
    public static boolean isParentalControlActive(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 789, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (sCachedResult != null) {
            return sCachedResult.booleanValue();
        }
        boolean isParentalControlActive = doQueryParentalControlActive(context);
        sCachedResult = isParentalControlActive;
        return isParentalControlActive;
    }

    /**
     * If the vendor check reports false, the generic Secure setting parental_control_enabled gets
     * a second chance, so either source reading 1 gives true.
     */
    private static boolean doQueryParentalControlActive(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 792, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isOsParentalControlActive = isOsParentalControlActive(context);
        if (!isOsParentalControlActive) {
            return checkGenericParentalControl(context);
        }
        return isOsParentalControlActive;
    }

    private static void queryParentalControlActive(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 791, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs off the caller's thread; an exception escaping the checks caches false, so later
        // getters return false without querying again.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 801, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    boolean result = doQueryParentalControlActive(context);
                    sCachedResult = result;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "ParentalControlHelper queryParentalControlActive completed, result=" + result);
                } catch (Exception e) {
                    Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlHelper queryParentalControlActive failed: " + e.toString());
                    sCachedResult = false;
                }
            }
        });
    }

    public static boolean isOsParentalControlActive(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 793, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Locale.ROOT keeps the match independent of the device language; for example,
            // "Xiaomi" becomes "XIAOMI" and matches the Xiaomi branch.
            String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
            // Branch selector: a matched manufacturer sets it to 0 through 4, and any other name
            // keeps the start value and falls to the generic check.
            char c = 65535;
            switch (manufacturer) {
                case "XIAOMI":
                    c = 1;
                    break;
                case "OPPO":
                    c = 2;
                    break;
                case "VIVO":
                    c = 3;
                    break;
                case "HONOR":
                    c = 4;
                    break;
                case "HUAWEI":
                    c = 0;
                    break;
            }
            switch (c) {
                case 0:
                    return checkHuaweiParentalControl(context);
                case 1:
                    return checkXiaomiParentalControl(context);
                case 2:
                    return checkOppoParentalControl(context);
                case 3:
                    return checkVivoParentalControl(context);
                case 4:
                    return checkHonorParentalControl(context);
                default:
                    return checkGenericParentalControl(context);
            }
        } catch (Exception e) {
            // Any exception from the dispatch or escaping a vendor check yields false here.
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Detection failed: " + e.toString());
            return false;
        }
    }

    private static boolean checkHuaweiParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 794, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Loads the vendor class by name, creates an instance with its no-argument constructor
            // and invokes checkHealthManagerStatus. A missing class or method, a failing
            // constructor or a non-Boolean result all land in the catch.
            Class<?> healthManagerClass = Class.forName("com.huawei.hsm.healthmanager.HealthManager");
            Method checkMethod = healthManagerClass.getMethod("checkHealthManagerStatus");
            Object instance = healthManagerClass.newInstance();
            return ((Boolean) checkMethod.invoke(instance)).booleanValue();
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Huawei check failed: " + e.toString());
            try {
                // No default is given here, so an absent setting throws SettingNotFoundException,
                // which maps to false.
                return Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled") == 1;
            } catch (Settings.SettingNotFoundException e2) {
                return false;
            }
        }
    }

    private static boolean checkXiaomiParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 795, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // The Secure child-mode flag wins. Otherwise the Global parental_control_status
            // setting decides. The default 0 treats an absent key as off.
            if (Settings.Secure.getInt(context.getContentResolver(), "mi_child_mode_on", 0) == 1) {
                return true;
            }
            return Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0) == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Xiaomi check failed: " + e.toString());
            return false;
        }
    }

    private static boolean checkOppoParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 796, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Only the Global parental_control_status setting is read; if reading it throws, the
            // generic Secure check decides instead.
            return Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0) == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Using generic check for OPPO；" + e.toString());
            return checkGenericParentalControl(context);
        }
    }

    private static boolean checkVivoParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 797, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Reads Secure parental_control_active, with a missing key counting as off; any
            // exception falls back to the generic check.
            return Settings.Secure.getInt(context.getContentResolver(), "parental_control_active", 0) == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Using generic check for VIVO；" + e.toString());
            return checkGenericParentalControl(context);
        }
    }

    private static boolean checkHonorParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 798, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // API level 29 and above reads Secure parental_controls_enabled, and older releases
            // read Global honour_parental_control_switch. An exception falls back to the Huawei
            // check. Failures that the Huawei check does not catch reach the dispatcher's catch
            // and give false.
            if (Build.VERSION.SDK_INT >= 29) {
                return Settings.Secure.getInt(context.getContentResolver(), "parental_controls_enabled", 0) == 1;
            }
            return Settings.Global.getInt(context.getContentResolver(), "honour_parental_control_switch", 0) == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Honor detection failed, falling back to Huawei method；" + e.toString());
            return checkHuaweiParentalControl(context);
        }
    }

    private static boolean checkGenericParentalControl(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 799, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Last fallback; only a stored value of exactly 1 counts as on, and a missing key or
            // any exception gives false.
            return Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled", 0) == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Fallback check failed；" + e.toString());
            return false;
        }
    }
}
