/*
 * Shows and hides one loading dialog over the current activity. Both methods post their work to
 * the MAIN pool, so mLoadingDialog is read and written on that thread only and a show and a
 * dismiss run in the order they were posted.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * Shows and hides the SDK's loading indicator over the current activity, on the main thread
 * whatever thread calls. One indicator at a time: showing it again while it shows does nothing.
 */
public class ViewUseCase implements IUseCase {

    /**
     * The dialog on screen, or null when none is showing or it was dismissed.
     */
    private Dialog mLoadingDialog;

    public void showLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // A dialog already showing is kept and no second one is built.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    return;
                }
                // The top activity is used first, then the activity held by ContextRepository;
                // with neither, or a finishing one, nothing is shown.
                Activity activity = Q1ContextWrapper.getTopActivity();
                if (activity == null) {
                    activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(new ProgressBar(activity));
                // Not cancelable, so the back key cannot close it; only dismissLoading removes it.
                dialog.setCancelable(false);
                if (dialog.getWindow() != null) {
                    // Transparent window background, so only the spinner shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                mLoadingDialog = dialog;
            }
        });
    }

    public void dismissLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = mLoadingDialog;
                // The field is cleared before dismissing, so the next showLoading builds a fresh
                // dialog even when dismiss throws.
                mLoadingDialog = null;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // the activity's window is already gone
                    }
                }
            }
        });
    }
}
