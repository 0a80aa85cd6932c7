/*
 * Does the update dialog's work: it starts a DownloadManager download with a status listener, and
 * it asks the server for the APK's size. The size lookup sends a HEAD request on the IO pool, then
 * hands the outcome to the MAIN pool, where the callback gets either the byte count or a failure
 * with code -1.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The work of the update dialog: the APK download and its size.
 */
public class UpdateApkUseCase implements IUseCase {

    /**
     * Starts the download of versionName from url; the listener hears its steps.
     */
    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String versionName,
                                                OnUpdateStatusChangeListener listener) {
        // The listener is set before download starts, so it is in place for the download's first
        // status.
        downloadManager.setOnUpdateStatusChangeListener(listener);
        downloadManager.download(url, versionName);
    }

    /**
     * The size in bytes of the APK at url (HEAD request, off the main thread); the answer comes on
     * the main thread.
     */
    public void getApkLength(final String url, final InnerCallback<Long> callback) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // -1 means unknown; it stays so on a non-200 status or an exception.
                long length = -1;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    // Connect and read each wait at most 10 seconds.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The length is -1 when the server sends no Content-Length; error then
                        // stays null and the callback fails with "unknown length".
                        length = connection.getContentLengthLong();
                    } else {
                        error = "http " + connection.getResponseCode();
                    }
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    // Disconnect runs on every path, success or failure.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into final locals so the main-thread Runnable can capture them.
                final long apkLength = length;
                final String message = error;
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // A reported length of 0 still counts as success; only a negative length
                        // fails.
                        if (apkLength >= 0) {
                            callback.onSuccess(apkLength, "");
                        } else {
                            Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "apk length of " + url + " unknown: " + message);
                            callback.onFailure(-1, message == null ? "unknown length" : message);
                        }
                    }
                });
            }
        });
    }
}
