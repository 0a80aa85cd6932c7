/*
 * download() picks a cache file, reports the start and hands the transfer to HttpUtils.download.
 * Its callback reports progress, deletes the file on failure or after cancel(), and on success
 * reports 100 and completion before installApk() opens the installer. cancel() and the callback
 * share the mCanceled flag. mApkFile is replaced on each download() call.
 */
package com.q1.sdk.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;

/**
 * Downloads one APK into the app's cache and opens the system installer on it. The listener hears
 * each step on the main thread. cancel() stops the reports (the bytes already asked for still
 * arrive and are deleted).
 */
public class DownloadManager {

    private static final String APK_DIR = "q1_apk";

    private final Context mContext;
    private OnUpdateStatusChangeListener mListener;
    /**
     * Set by cancel() and cleared at the start of each download(). It is read from the download
     * callback, hence volatile.
     */
    private volatile boolean mCanceled;
    private File mApkFile;

    public DownloadManager(Context context) {
        // The application context is kept when there is one, so a passed Activity is not held by
        // this object.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnUpdateStatusChangeListener(OnUpdateStatusChangeListener listener) {
        mListener = listener;
    }

    public File getApkFile() {
        return mApkFile;
    }

    public void download(String url, String versionName) {
        mCanceled = false;
        // The external cache dir is used when it is available, otherwise the internal cache dir.
        File dir = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), APK_DIR);
        // A failed mkdirs is only logged; the download is still started.
        if (!dir.exists() && !dir.mkdirs()) {
            Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "cannot create " + dir);
        }
        // versionName "1.2.0" gives update_1.2.0.apk; an old file of that name is deleted first.
        mApkFile = new File(dir, "update_" + versionName + ".apk");
        if (mApkFile.exists()) {
            mApkFile.delete();
        }
        Q1LogUtils.i(Q1Object.Q1OtherObject.getTag(), "download apk " + url + " -> " + mApkFile);
        if (mListener != null) {
            mListener.onDownloadStart();
        }
        // Failure and cancel delete through this copy, so a later download() that replaces
        // mApkFile does not make this callback delete the newer file.
        final File apkFile = mApkFile;
        HttpUtils.download(url, apkFile.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onSuccess() {
                // A download that ends after cancel() is dropped silently, because cancel() has
                // already sent onDownloadCancel.
                if (mCanceled) {
                    apkFile.delete();
                    return;
                }
                if (mListener != null) {
                    mListener.onDownloading(100);
                    mListener.onDownloadCompleted();
                }
                installApk();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "download apk failed: " + throwable);
                apkFile.delete();
                // onDownloadCancel also reports failure. It is skipped after cancel(), which has
                // already sent it.
                if (!mCanceled && mListener != null) {
                    mListener.onDownloadCancel();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (!mCanceled && mListener != null) {
                    mListener.onDownloading(progress);
                }
            }
        });
    }

    public void cancel() {
        // A repeated cancel() stops here, so onDownloadCancel is sent once per download.
        if (mCanceled) {
            return;
        }
        mCanceled = true;
        if (mListener != null) {
            mListener.onDownloadCancel();
        }
    }

    /**
     * Opens the system installer on the downloaded APK (through the app's FileProvider from
     * Android 7 on).
     */
    public void installApk() {
        // Nothing is done before any download() or once the file was deleted after a failure or
        // cancel.
        if (mApkFile == null || !mApkFile.exists()) {
            Q1LogUtils.w(Q1Object.Q1OtherObject.getTag(), "install: no apk file");
            return;
        }
        if (mListener != null) {
            mListener.onInstallStart();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".bc.fileprovider", mApkFile);
        } else {
            uri = Uri.fromFile(mApkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because mContext may be the application context. The read grant lets
        // the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
