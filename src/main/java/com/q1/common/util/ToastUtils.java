/*
 * Shows a short toast from any thread by taking the app context on the calling thread and posting
 * the Toast call to the scheduler's MAIN pool.
 */
package com.q1.common.util;

import android.content.Context;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * 短时 Toast，投递到主线程显示
 */
public class ToastUtils {

    public static void makeText(final String msg) {
        final Context context = Q1ContextWrapper.getContext();
        // Checked before posting, so with no context nothing is queued and the message is dropped.
        if (context == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
