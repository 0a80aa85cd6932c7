/*
 * Sets up the hot-patch client for one mender id and later requests patches for it. init() first
 * reads a black-list flag from the 'Mender' SharedPreferences, and a value of 1 stops setup.
 * Otherwise it builds a MenderPatch against the configured domain. If that reports mending as
 * closed, it uninstalls the id's patch. If mending is open, it configures the base version,
 * reporter, debug flag and id, and keeps the result in patch. fetchPatch() depends on init having
 * stored app and patch; it adds device and user conditions once, then asks the patch to fetch.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.MenderManager;
import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Q1Mender {

    /**
     * Preference key in the SP_KEY file whose int value 1 marks this device as black-listed.
     */
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";
    public static final String SP_KEY = "Mender";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it holds the value from the most recent init() of any instance, not only this
     * one.
     */
    private static boolean menderIsOpen;

    /**
     * Set only when the device is not black-listed; fetchPatch and debugLoadPatch treat null as
     * not initialised.
     */
    private Application app;
    /**
     * Stays null when init() stopped early, either for the black list or because mending is
     * closed.
     */
    private MenderPatch patch;

    /**
     * Makes fetchPatch add its condition set to patch only on the first call that reaches it.
     */
    private boolean conditionAdded = false;

    /*
     * 读取上次保存的黑名单状态：
     * blackListState 1 代表黑名单设备，不进行热更初始化
     * blackListState -1 代表没有保存过状态
     */
    private static int IsInBlackList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 964,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SharedPreferences getSharedPreferences = context.getSharedPreferences(
            SP_KEY,
            Context.MODE_PRIVATE
        );

        // Any state other than 1, including the default -1, lets initialisation go on.
        int blackListState =
            getSharedPreferences.getInt(IN_BLACK_LIST_KEY, -1);

        Q1LogUtils.i(
            getTag(),
            "初始化，根据上次保存的数据判断当前设备是否在黑名单: " +
            blackListState
        );

        return blackListState;
    }

    public Q1Mender() {}

    private static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 962, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * Joins version and id with an underscore, e.g. id 'abc' and version '3.29.0.2605' give
     * '3.29.0.2605_abc'.
     */
    private String baseVersion(String id, String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, version}, this, changeQuickRedirect, false, 965,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new StringBuilder(version).append("_").append(id).toString();
    }

    private void init(Application application, boolean isDebug, String id) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(isDebug ? (byte) 1 : (byte) 0), id}, this,
                changeQuickRedirect, false, 961, new Class[]{Application.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (IsInBlackList(application) == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不进行热更初始化");
            return;
        }

        // app is stored before the open check. When mending is closed, app is set but patch stays
        // null, so fetchPatch returns false at its patch check.
        this.app = application;

        // The server domain comes from the cached ConfigRepository; menderIsOpen() on the result
        // decides whether the rest of setup runs.
        MenderPatch menderPatch = MenderPatch
            .init(
                application,
                isDebug,
                CacheFactory
                    .obtainRepository(ConfigRepository.class)
                    .getDomain()
            );

        menderIsOpen = menderPatch.menderIsOpen();

        Q1LogUtils.d(getTag(), "当前热更功能是否开启: " + menderIsOpen);

        // 热更功能未开启时卸载该 menderId 对应的补丁
        if (!menderIsOpen) {
            MenderManager.uninstall(id);
            return;
        }

        String baseVersion = baseVersion(id, "3.29.0.2605");
        MenderPatchReporter patchReporter = new MenderPatchReporter();

        // All builder calls configure the same MenderPatch, and the value returned by menderId()
        // is what later fetches and debug loads use.
        this.patch =
            menderPatch
                .baseVersion(baseVersion)
                .patchReporter(patchReporter)
                .debug(isDebug)
                .addCondition("dev", isDebug)
                .menderId(id);
    }

    /**
     * Always false, so the public init() passes isDebug false and the 'dev' condition is false.
     */
    private static boolean isMenderDebugV1() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public void debugLoadPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 966, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != patch) {
            if (app == null) {
                Q1LogUtils.w(
                    getTag(),
                    "app对象为空, debug加载补丁未执行, menderId: " + patch.getMenderId()
                );
                return;
            }

            // Builds <cacheDir>/debug_patch/<menderId>, one folder per mender id.
            final String path =
                app.getCacheDir().getAbsoluteFile() +
                File.separator +
                "debug_patch" +
                File.separator +
                patch.getMenderId();
            final File patchFileDir = new File(path);

            Q1LogUtils.d(
                getTag(),
                "Q1Mender.debugLoadPatch(),patchFileDir: " +
                patchFileDir.getAbsoluteFile()
            );

            // Ensures the folder exists for a patch file to be placed in. listFiles() returns null
            // if the path is not a readable directory, and the next check treats that like an
            // empty folder.
            patchFileDir.mkdirs();

            final File[] files = patchFileDir.listFiles();

            if (files == null || files.length == 0) {
                Q1LogUtils.v(
                    getTag(),
                    "补丁文件不存在, debug加载补丁未执行, menderId: " +
                    patch.getMenderId()
                );
                return;
            }

            // Only the first entry is loaded; File.listFiles() guarantees no order, so with
            // several files the chosen one is not fixed.
            File file = files[0];

            try {
                Class menderPatch = (Class) patch.getClass();

                // getDeclaredMethod searches only the runtime class of patch, not its
                // superclasses; setAccessible below lets a non-public method be called.
                Method parsePatch = menderPatch.getDeclaredMethod(
                    "parsePatch",
                    File.class,
                    int.class
                );

                parsePatch.setAccessible(true);

                // debug模式第二个参数为2
                parsePatch.invoke(patch, file, 2);
            } catch (
                NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e
            ) {
                // Reflection failures are logged with the mender id and not rethrown, so
                // initQ1Mender carries on.
                Q1LogUtils.e(
                    getTag(),
                    "加载debug补丁出现异常, menderId: " +
                    patch.getMenderId() +
                    ", exception: " +
                    e.getMessage()
                );
            }
        } else {
            Q1LogUtils.w(getTag(), "null != patch, debug加载补丁失败");
        }
    }

    /**
     * Catching both Exception and Error keeps any setup failure from reaching the caller; the
     * instance keeps whatever fields were set before the failure.
     */
    public void init(Application application, String menderId) {
        if (PatchProxy.proxy(new Object[]{application, menderId}, this, changeQuickRedirect, false, 960,
                new Class[]{Application.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            init(application, Q1Mender.isMenderDebugV1(), menderId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取补丁包，设备在黑名单中或 patch 未初始化时返回 false
     * @param App_id
     * @param pid
     * @param user_id
     * @param device_id
     * @return
     */
    public boolean fetchPatch(
        String App_id,
        String pid,
        String user_id,
        String device_id
    ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{App_id, pid, user_id, device_id}, this,
                changeQuickRedirect, false, 963,
                new Class[]{String.class, String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The black-list flag is re-read on every call; a null app means init() returned early or
        // never ran.
        if (app == null || IsInBlackList(app) == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不去获取补丁包");
            return false;
        }

        // patch 未初始化时直接返回
        if (this.patch == null) {
            return false;
        }
        // Conditions come from the first call only. Later calls still pass their own App_id, pid
        // and device_id to fetchPatch, but the conditions stay as they were.
        if (!conditionAdded) {
            this.patch
                .addCondition("appid", App_id)
                .addCondition("pid", pid)
                .addCondition("os_ver", Build.VERSION.RELEASE)
                .addCondition("phone_brand", Build.BRAND)
                .addCondition("phone_model", Build.MODEL)
                .addCondition("package_name", app.getPackageName())
                .addCondition(
                    "system_language",
                    Locale.getDefault().getLanguage()
                )
                .addCondition("userid", user_id)
                .addCondition(
                    "sdk_ver",
                    baseVersion(this.patch.getMenderId(), "3.29.0.2605")
                )
                .addCondition("uuid", device_id);
            conditionAdded = true;
        }
        patch.fetchPatch(App_id, pid, device_id);
        // True means a fetch was requested, not that a patch was found or installed.
        return true;
    }
}
