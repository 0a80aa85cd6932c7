/*
 * Callback for an asynchronous download: completion, failure and integer progress.
 */
package com.q1.common.net.httpconnection.callback;

/**
 * 文件下载回调
 */
public interface DownloadCallback {

    void onSuccess();

    void onFailure(Throwable throwable);

    void onProgressUpdate(int progress);
}
