/*
 * Single-method progress sink passed into blocking upload calls.
 */
package com.q1.common.net.httpconnection.callback;

/**
 * 上传进度监听，在上传线程回调
 */
public interface UploadListener {

    void onProgressUpload(int progress);
}
