/*
 * Adds an upload progress percentage notification to ResponseCallback.
 */
package com.q1.common.net.httpconnection.callback;

import com.q1.common.net.callback.ResponseCallback;

/**
 * 文件上传回调
 */
public interface UploadCallback<T> extends ResponseCallback<T> {

    void onProgressUpload(int percent);
}
