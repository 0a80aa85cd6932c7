package com.q1.sdk.common.interf;

import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * The update dialog: the presenter starts the download and asks the APK size; the answers come
 * back on the CommonBusConstant.UpdateApk bus keys.
 */
public interface UpdateApkC {

    interface M extends IBaseModel {
    }

    interface P<K> extends IBasePresenter<K> {

        /**
         * Downloads the APK of versionName from url with the given manager, then installs it.
         */
        void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String versionName);

        void getApkLength(String apkDownloadUrl);
    }
}
