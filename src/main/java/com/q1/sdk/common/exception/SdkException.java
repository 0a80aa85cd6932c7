/*
 * Handles SDK and game error callbacks by logging stack text, or by throwing Q1SdkError when the
 * game configuration is a debug environment. Each handler first asks PatchProxy and returns at
 * once when the redirect reports support. Only game developer errors are also sent through
 * ReportUtils.
 */
package com.q1.sdk.common.exception;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkException implements IExceptionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SdkException.";

    @Override
    public void onSdkDevException(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In a debug environment the error is thrown instead of logged, so the lines below run
        // only outside debug.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            throw new Q1SdkError(msg, null);
        }
        // StackUtils builds the logged text from the tagged message, and it is written at error
        // level.
        String desc = StackUtils.getStackTrace("【onSdkDevException】->" + msg);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
    }

    @Override
    public void onSdkUnknownException(UnknownEnum type, String msg) {
        if (PatchProxy.proxy(new Object[]{type, msg}, this, changeQuickRedirect, false, 740, new Class[]{UnknownEnum.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String desc = StackUtils.getStackTrace("【onSdkUnknownException】->" + type.toString() + msg);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
    }

    @Override
    public void onSdkInvokeTimeException(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String desc = StackUtils.getStackTrace("【onSdkInvokeTimeException】->" + msg);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
    }

    @Override
    public void onGameDevException(GameErrorEnum type, String msg) {
        if (PatchProxy.proxy(new Object[]{type, msg}, this, changeQuickRedirect, false, 739, new Class[]{GameErrorEnum.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            // The game error type goes into the thrown error here, while onSdkDevException passes
            // null.
            throw new Q1SdkError(msg, type);
        }
        String desc = StackUtils.getStackTrace("【onGameDevException】->" + msg);
        // The report payload has two keys: msg holds the raw message and desc holds the stack
        // text. A JSONException only prints its trace, and the warning log below still runs.
        try {
            JSONObject object = new JSONObject();
            object.put("msg", msg);
            object.put("desc", desc);
            ReportUtils.reportGameDevError(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Q1LogUtils.w(Q1Tag.Q1_LOGIN, desc);
    }

    /**
     * Left empty, so configuration errors are neither logged nor thrown.
     */
    @Override
    public void onSdkConfigException() {
    }

    @Override
    public void onSdkContextException() {
        // Unless a redirect handles the call, this always throws, so it never returns normally.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], Void.TYPE).isSupported) {
            throw new Q1SdkError(StackUtils.getStackTrace("Q1InitProvider注册registerActivityLifecycleCallbacks异常, Activity为空"), null);
        }
    }
}
