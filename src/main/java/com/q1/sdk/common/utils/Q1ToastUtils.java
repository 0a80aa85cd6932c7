package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ToastCode;

import java.util.HashMap;

/**
 * Short toasts, shown on the main thread. An empty text shows nothing; a null context falls back
 * to the application context.
 */
public class Q1ToastUtils {
    private static final String ACTION_TOAST = "show_toast";

    public static void showTips(Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context ctx = context != null ? context : Q1ContextWrapper.getContext();
        if (ctx == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A message that came from the backend.
     */
    public static void showServerTips(Context context, String msg) {
        showTips(context, msg);
    }

    public static void ToastMessage(Context context, String msg) {
        showTips(context, msg);
    }

    /**
     * Shows the tip with its code and reports the code and the detail text.
     */
    public static void showTipsAndReport(Context context, ToastCode toastCode) {
        if (toastCode == null) {
            return;
        }
        showTips(context, toastCode.toastMsg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("error_code", toastCode.errorCode);
        params.put("message", toastCode.errorMsg);
        Q1Logger.report(ACTION_TOAST, params, Q1Tag.Q1_OTHER);
    }
}
