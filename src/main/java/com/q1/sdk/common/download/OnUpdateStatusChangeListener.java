package com.q1.sdk.common.download;

/**
 * Steps of an APK download, on the main thread.
 */
public interface OnUpdateStatusChangeListener {

    void onDownloadStart();

    /**
     * @param progress 0 to 100
     */
    void onDownloading(int progress);

    void onInstallStart();

    void onDownloadCompleted();

    /**
     * The download failed or was cancelled.
     */
    void onDownloadCancel();
}
