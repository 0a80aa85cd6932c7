/*
 * Single-method progress sink passed into blocking download calls.
 */
package com.q1.common.net.httpconnection.callback;

/**
 * 下载进度监听，在下载线程回调
 */
public interface DownloadListener {

    void onProgressUpdate(int progress);
}
