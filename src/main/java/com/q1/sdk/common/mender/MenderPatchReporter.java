/*
 * Turns the patch library's lifecycle callbacks into tracked SDK events: update check, download,
 * parse, install and uninstall. Each callback first lets PatchProxy take over. Otherwise it calls
 * report() with one of the fixed action names. The check and failure callbacks also pass an extra
 * string of the form 'code=N', read from the params. report() logs the event and sends it through
 * Q1Logger to two report targets. Install events are the exception: report() only logs them,
 * because, as its log message says, the reporting module has not started at that point.
 */
package com.q1.sdk.common.mender;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

/**
 * Instances hold no state of their own; every callback only picks an action name and an extra
 * string and hands them to report().
 */
public class MenderPatchReporter implements PatchReporter {

    private static final String UPDATE_CHECK = "sdkUpdateCheck";

    private static final String DOWNLOAD_SUCCEED = "sdkDownloadPatch";
    private static final String DOWNLOAD_FAILED = "sdkDownloadPatchFailed";

    private static final String PARSE_SUCCEED = "sdkParsePatch";
    private static final String PARSE_FAILED = "sdkParsePatchFailed";

    private static final String INSTALL_SUCCEED = "sdkInstallPatch";
    private static final String INSTALL_FAILED = "sdkInstallPatchFailed";

    /**
     * Shared hook that every method passes to PatchProxy.proxy; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * The extra is either null or 'code=N'. The check below compares against literals equal to
     * INSTALL_SUCCEED and INSTALL_FAILED, ignoring case, so those two actions are logged but never
     * tracked.
     */
    private void report(String action, String extra) {
        if (PatchProxy.proxy(new Object[]{action, extra}, this, changeQuickRedirect, false, 958,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (
            "sdkInstallPatch".equalsIgnoreCase(action) ||
            "sdkInstallPatchFailed".equalsIgnoreCase(action)
        ) {
            Q1LogUtils.d(
                getTag(),
                "Q1_Mender 安装补丁成功和失败事件调用了report()，此时上报模块还没有启动，不作处理"
            );
        } else {
            Q1LogUtils.d(
                getTag(),
                "MenderPatchReporter: " + action + ", " + extra
            );

            // The extra is stored even when it is null, so success events carry an 'extra' key
            // with a null value.
            HashMap<String, Object> logExt = new HashMap<>();
            logExt.put("extra", extra);
            // One track() call sends the same event to both BC_START and THINKING_SDK.
            Q1Logger
                .builder(ReportFrom.FROM_SDK, getTag())
                .action(action)
                .ext(logExt)
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .track();
        }
    }

    @Override
    public void onUpdateCheck(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 951,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        // params must be non-null here and in the other callbacks that read params.code; a code of
        // 0 gives the extra 'code=0'.
        report(UPDATE_CHECK, "code=" + params.code);
    }

    @Override
    public void onDownloadSucceed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 952,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(DOWNLOAD_SUCCEED, null);
    }

    @Override
    public void onDownloadFailed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 953,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(DOWNLOAD_FAILED, "code=" + params.code);
    }

    @Override
    public void onParseSucceed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 954,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(PARSE_SUCCEED, null);
    }

    @Override
    public void onParseFailed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 955,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(PARSE_FAILED, "code=" + params.code);
    }

    @Override
    public void onInstallSucceed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 956,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(INSTALL_SUCCEED, null);
    }

    @Override
    public void onInstallFailed(ReportParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 957,
                new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(INSTALL_FAILED, "code=" + params.code);
    }

    /**
     * Uninstall events are neither logged nor tracked.
     */
    @Override
    public void onUnInstall() {}
}
