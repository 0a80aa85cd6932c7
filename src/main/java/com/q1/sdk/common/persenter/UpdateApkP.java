/*
 * Turns update-download events and APK-size lookups from the shared UpdateApkUseCase, obtained
 * through CacheFactory, into LiveDataBus posts on the CommonBusConstant.UpdateApk keys. Observers
 * subscribe to those keys instead of holding this presenter. It keeps no state and no model of its
 * own.
 */
package com.q1.sdk.common.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.interf.UpdateApkC;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.UpdateApkUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UpdateApkP extends BasePresenter<UpdateApkC.M, Object, Object> implements UpdateApkC.P {


    @Override
    public UpdateApkC.M initModel() {
        return null;
    }

    @Override
    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String versionName) {
        // The use case receives the download manager, URL and version name together with this
        // listener. Download start is only logged and install start does nothing. Progress,
        // completion and cancel are each logged and republished on the bus.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).setOnUpdateStatusChangeListener(downloadManager, url, versionName, new OnUpdateStatusChangeListener() {
            @Override
            public void onDownloadStart() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 开始下载");
            }

            @Override
            public void onDownloading(int progress) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: progress = " + progress);
                // Progress goes out unchanged as an Integer, so observers see whatever range the
                // download manager reports.
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloading, Integer.class)
                        .setValue(progress);
            }

            @Override
            public void onInstallStart() {

            }

            @Override
            public void onDownloadCompleted() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载完成");
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class)
                        .setValue(true);
            }

            @Override
            public void onDownloadCancel() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: 下载取消");
                // The cancel channel is typed Object, so the posted true is only a signal and
                // carries no meaning as a flag.
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class)
                        .setValue(true);
            }
        });
    }

    @Override
    public void getApkLength(String apkDownloadUrl) {
        // Only a successful lookup publishes on apkUrlLength. onFailure posts nothing, so
        // observers get no event when the length cannot be fetched.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).getApkLength(apkDownloadUrl, new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long apkLength, String description) {
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class)
                        .setValue(apkLength);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {

            }
        });
    }

    @Override
    public void getConfigData(Object data) {

    }
}
