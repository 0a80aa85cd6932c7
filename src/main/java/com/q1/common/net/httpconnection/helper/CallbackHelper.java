/*
 * Forwards ResponseCallback lifecycle events to the MAIN pool of ThreadPoolSchedulerDef, posting
 * one Runnable per event. Callers such as DNSServiceManager call start, then success or failure,
 * then finish. Each dispatch method captures its arguments as finals, so the values seen on the
 * main pool are the ones passed in.
 */
package com.q1.common.net.httpconnection.helper;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;

/**
 * 把请求回调投递到主线程，按调用顺序执行。callback为空时不回调
 */
public class CallbackHelper {

    public static <T> void dispatchStart(final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    public static <T> void dispatchSuccess(final ResponseCallback<T> callback, final T response) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    public static <T> void dispatchFailure(final ResponseCallback<T> callback, final int code, final Throwable e) {
        if (callback == null) {
            return;
        }
        // Logs on the calling thread before posting, using the callback's own tag; a null callback
        // returns first, so nothing is logged for it.
        CommLogUtils.w(callback.getTag(), "request failure code = " + code + ", error = " + e);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, e);
            }
        });
    }

    public static <T> void dispatchFinish(final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    /**
     * All four dispatch methods share this one path, so changing the pool type moves every
     * callback off the main thread.
     */
    private static void runOnMain(Runnable runnable) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
    }
}
