/*
 * Fits each activity's layout to a design size through the AndroidAutoSize library, picking the
 * size from screen class, window size, orientation and density. initAutoSizeConfig must run first.
 * It initialises AutoSize and installs an adapt listener, so adapt runs just before AutoSize
 * adapts any activity. When given the Application, it also records the latest activity in
 * mTopActivity and re-runs adapt on it after each configuration change. adapt writes its choice
 * into the shared AutoSizeConfig singleton and registers it for the activity's class, so global
 * unit settings reflect whichever activity was adapted last.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.FoldScreenUtil;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;

public class AutoSizeHelper {

    /**
     * Checked by PatchProxy.proxy at the top of each method here; when the proxy reports
     * isSupported, its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by sharedInstance and kept for the life of the process.
     */
    private static AutoSizeHelper sInstance;
    /**
     * Last activity reported as created, started or resumed; only written when initAutoSizeConfig
     * received the Application, otherwise it stays null.
     */
    private Activity mTopActivity;

    public static AutoSizeHelper sharedInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 762, new Class[0], AutoSizeHelper.class);
        if (result.isSupported) {
            return (AutoSizeHelper) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two racing threads from each creating one.
        if (null == sInstance) {
            synchronized (Q1Sdk.class) {
                if (null == sInstance) {
                    sInstance = new AutoSizeHelper();
                }
            }
        }
        return sInstance;
    }

    public void initAutoSizeConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 763, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoSize.initCompatMultiProcess(context);
        // 监听 Activity 生命周期，用于追踪当前可见页面
        if (context instanceof Application) {
            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize -> context instanceof Application");
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 766, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Created, started and resumed all overwrite the field, so the most recent of
                    // these events wins; paused, stopped and destroyed leave it unchanged.
                    mTopActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 767, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mTopActivity = activity;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 768, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mTopActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            // 添加全局组件回调
            application.registerComponentCallbacks(new ComponentCallbacks() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 769, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // adapt runs first so the design size matches the new orientation or window
                    // before autoConvertDensityOfGlobal applies it to the activity.
                    if (mTopActivity != null) {
                        Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize -> onConfigurationChanged: Force re-adapt for " + mTopActivity.getClass().getSimpleName());
                        adapt(mTopActivity);
                        AutoSize.autoConvertDensityOfGlobal(mTopActivity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // AutoSize calls onAdaptBefore ahead of each adaptation, so the design size is recomputed
        // for the activity about to be adapted rather than left from the previous one.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if (PatchProxy.proxy(new Object[]{target, activity}, this, changeQuickRedirect, false, 770, new Class[]{Object.class, Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->setOnAdaptListener");
                adapt(activity);
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });
    }

    /**
     * Picks a design size for the activity and stores it both globally in the units manager and
     * per class in the external adapt manager.
     */
    private void adapt(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 764, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards the listener and configuration paths, either of which can pass a null activity.
        if (activity == null) {
            return;
        }
        //动态调整设计图尺寸
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Width and height in physical pixels for the current window, used by the low-density
        // branches below.
        int[] windowSize = {displayMetrics.widthPixels, displayMetrics.heightPixels};
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->adapt windowSize = " + GsonUtils.toJson(windowSize));
        // Resets the baseline on every call: dp and sp off, millimetre subunits on. Each branch
        // below turns dp back on, and every branch except large-window turns sp back on too.
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .setLog(true)
                .getUnitsManager()
                .setSupportSP(false)
                .setSupportDP(false)
                .setSupportSubunits(Subunits.MM);
        // Big screens split on window size and then orientation; other screens skip the
        // orientation check and split only on density.
        if (FoldScreenUtil.isBigScreen(activity)) {
            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->是大屏");
            if (FoldScreenUtil.isLargeWindow(activity)) {
                // Only ever set to true here; this method never resets it to false when the window
                // shrinks.
                CacheFactory.obtainRepository(DeviceRepository.class).setDeviceLargeWindow(true);
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->是大窗口");
                // 大屏大窗口：按横竖屏分别设置设计尺寸
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-横屏设计尺寸");
                    // Landscape uses 778 wide by 697 high, with width as the adaptation base;
                    // portrait below swaps the two.
                    AutoSizeConfig.getInstance().getExternalAdaptManager().addExternalAdaptInfoOfActivity(activity.getClass(),
                            new ExternalAdaptInfo(true, 778f));
                    AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setDesignWidth(778f).setDesignHeight(697f)
                            .setDesignSize(778f, 697f);
                } else {
                    Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-竖屏设计尺寸");
                    AutoSizeConfig.getInstance().getExternalAdaptManager().addExternalAdaptInfoOfActivity(activity.getClass(),
                            new ExternalAdaptInfo(true, 697f));
                    AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setDesignWidth(697f).setDesignHeight(778f)
                            .setDesignSize(697f, 778f);
                }
            } else {
                // 大屏小窗口：按横竖屏分别设置设计尺寸
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Small windows on big screens use a shorter 375 height in landscape, and
                    // unlike large windows, also re-enable sp.
                    Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-横屏设计尺寸");
                    AutoSizeConfig.getInstance().getExternalAdaptManager().addExternalAdaptInfoOfActivity(activity.getClass(),
                            new ExternalAdaptInfo(true, 778f));
                    AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setDesignWidth(778f)
                            .setDesignHeight(375f).setDesignSize(778f, 375f);
                } else {
                    // 低dpi设备使用窗口像素的一半作为设计尺寸
                    if (displayMetrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
                        int displayWidth = (int) (windowSize[0] / 2f);
                        int displayHeight = (int) (windowSize[1] / 2f);
                        Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-竖屏-低dpi设备(" + displayMetrics.densityDpi + "dpi)，设计尺寸="
                                + displayWidth + "x" + displayHeight);
                        AutoSizeConfig.getInstance().getExternalAdaptManager()
                                .addExternalAdaptInfoOfActivity(activity.getClass(), new ExternalAdaptInfo(true, displayWidth));
                        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setDesignWidth(displayWidth)
                                .setDesignHeight(displayHeight).setDesignSize(displayWidth, displayHeight);
                    } else {
                        // At or above DENSITY_HIGH, portrait small windows use the fixed 375x778
                        // design.
                        AutoSizeConfig.getInstance().getExternalAdaptManager().addExternalAdaptInfoOfActivity(activity.getClass(),
                                new ExternalAdaptInfo(true, 375f));
                        Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-竖屏设计尺寸");
                        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setDesignWidth(375f)
                                .setDesignHeight(778f).setDesignSize(375f, 778f);
                    }
                }
            }
        } else {
            // Same density split as big-screen portrait small windows: half the pixels below
            // DENSITY_HIGH, otherwise 375x778.
            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->小屏通常禁止旋转，仅设置竖屏设计尺寸即可");

            if (displayMetrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
                int displayWidth = (int) (windowSize[0] / 2f);
                int displayHeight = (int) (windowSize[1] / 2f);
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->低dpi设备(" + displayMetrics.densityDpi + "dpi)，强制使用1.5倍密度，设计尺寸=" + displayWidth + "x"
                        + displayHeight);
                AutoSizeConfig.getInstance().getExternalAdaptManager()
                        .addExternalAdaptInfoOfActivity(activity.getClass(), new ExternalAdaptInfo(true, displayWidth));
                AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setDesignWidth(displayWidth)
                        .setDesignHeight(displayHeight).setDesignSize(displayWidth, displayHeight);
            } else {
                AutoSizeConfig.getInstance().getExternalAdaptManager().addExternalAdaptInfoOfActivity(activity.getClass(),
                        new ExternalAdaptInfo(true, 375f));
                AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setDesignWidth(375f)
                        .setDesignHeight(778f).setDesignSize(375f, 778f);
            }
        }
    }

    public void customAdaptForExternal() {
    }
}
