/*
 * Reports, lists and removes hot-fix patches for four fixed module ids: pay, user, core and
 * channel. isMenderInstalled asks Mender.with(id).isPatchInstalled() for each id, logs all four
 * results and returns true if any module has a patch. patchVersion reads each module's stored
 * version through SpHelper and returns them as one JSON string. uninstall calls
 * MenderManager.uninstall for each id in turn. Each public method first calls PatchProxy.proxy
 * with changeQuickRedirect and returns the proxy's result instead whenever it reports isSupported.
 */
package com.q1.sdk.mender;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.MenderManager;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mender工具类
 */
public class MenderUtils {

    /**
     * These four ids are the only modules the methods below query, report or uninstall; a new id
     * is seen by none of them unless it is added to each method.
     */
    public static final String MENDER_ID_PAY = "pay";
    public static final String MENDER_ID_USER = "user";
    public static final String MENDER_ID_CORE = "core";
    public static final String MENDER_ID_CHANNEL = "channel";
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; while the proxy reports
     * isSupported, the method bodies below do not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mender是否安装
     *
     * @return 是否安装
     */
    public static boolean isMenderInstalled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3470, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // All four lookups run before they are combined, so the log line always shows every
        // module's state.
        boolean payModulePatchInstalled = Mender.with(MENDER_ID_PAY).isPatchInstalled();
        boolean userModulePatchInstalled = Mender.with(MENDER_ID_USER).isPatchInstalled();
        boolean coreModulePatchInstalled = Mender.with(MENDER_ID_CORE).isPatchInstalled();
        boolean channelModulePatchInstalled = Mender.with(MENDER_ID_CHANNEL).isPatchInstalled();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.isMenderInstalled()" +
                ", payModulePatchInstalled: " + payModulePatchInstalled +
                ", userModulePatchInstalled: " + userModulePatchInstalled +
                ", coreModulePatchInstalled: " + coreModulePatchInstalled +
                ", channelModulePatchInstalled: " + channelModulePatchInstalled);
        // True when at least one module is patched; with only core patched this is false || false
        // || true || false, which gives true.
        return payModulePatchInstalled || userModulePatchInstalled || coreModulePatchInstalled || channelModulePatchInstalled;
    }

    /**
     * Json格式patch版本号
     *
     * @return 版号信息
     */
    public static String patchVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3471, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Versions come back as ints stored per module id.
        int payPatchVersion = SpHelper.getPatchVersion(MENDER_ID_PAY);
        int userPatchVersion = SpHelper.getPatchVersion(MENDER_ID_USER);
        int corePatchVersion = SpHelper.getPatchVersion(MENDER_ID_CORE);
        int channelPatchVersion = SpHelper.getPatchVersion(MENDER_ID_CHANNEL);

        JSONObject jsonObject = new JSONObject();
        // If a put throws JSONException, the error is logged and the object, possibly only partly
        // filled, is still serialized below.
        try {
            jsonObject.put("pay_patch_version", payPatchVersion);
            jsonObject.put("user_patch_version", userPatchVersion);
            jsonObject.put("core_patch_version", corePatchVersion);
            jsonObject.put("channel_patch_version", channelPatchVersion);
        } catch (JSONException jsonException) {
            Q1LogUtils.w(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion()" +
                    ", JSONException: " + jsonException.getMessage());
        }
        // With versions 2, 3, 1 and 5, this gives
        // {"pay_patch_version":2,"user_patch_version":3,"core_patch_version":1,"channel_patch_version":5}.
        String ret = jsonObject.toString();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), ret: " + ret);
        return ret;
    }

    /**
     * 卸载
     */
    public static void uninstall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each module is uninstalled without first checking whether it has a patch, in the order
        // pay, user, core, channel.
        MenderManager.uninstall(MENDER_ID_PAY);
        MenderManager.uninstall(MENDER_ID_USER);
        MenderManager.uninstall(MENDER_ID_CORE);
        MenderManager.uninstall(MENDER_ID_CHANNEL);
    }
}
