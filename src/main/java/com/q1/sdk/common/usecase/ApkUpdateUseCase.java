package com.q1.sdk.common.usecase;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.ui.UpdateApkDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Shows the update dialog for the game's update request (Q1Sdk.showUpdateApkDialog posts it on
 * the bus) and keeps the last request, so showUpdateDialog can open it again.
 */
public class ApkUpdateUseCase implements IUseCase {

    private volatile UpdateApkBuilder mBuilder;
    private boolean mObserving;

    /**
     * Starts listening for update requests; the core initializer calls it once.
     */
    public synchronized void init() {
        if (mObserving) {
            return;
        }
        mObserving = true;
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.showUpdateApkDialog, UpdateApkBuilder.class)
                .observeForever(new Observer<UpdateApkBuilder>() {
                    @Override
                    public void onChanged(UpdateApkBuilder builder) {
                        if (builder == null) {
                            return;
                        }
                        mBuilder = builder;
                        show(builder);
                    }
                });
    }

    /**
     * Opens the dialog of the last update request again; nothing when the game made none.
     */
    public void showUpdateApkDialog(boolean isSDKShow) {
        UpdateApkBuilder builder = mBuilder;
        if (builder == null) {
            Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "showUpdateApkDialog: no update request yet");
            return;
        }
        builder.setSDKShow(isSDKShow);
        show(builder);
    }

    private void show(final UpdateApkBuilder builder) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Activity activity = Q1ContextWrapper.getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "showUpdateApkDialog: no activity");
                    return;
                }
                Q1LogUtils.i(Q1Object.Q1OtherObject.getTag(), "showUpdateApkDialog version " + builder.getVersionName()
                        + ", mandatory " + builder.isMandatoryUpdate());
                new UpdateApkDialog(builder).show();
            }
        });
    }
}
