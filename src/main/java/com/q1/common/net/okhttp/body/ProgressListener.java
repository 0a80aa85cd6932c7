package com.q1.common.net.okhttp.body;

/**
 * 请求体写出/响应体读取的进度
 */
public interface ProgressListener {

    /**
     * @param current 已传输字节数
     * @param total   总字节数，未知时为-1
     */
    void onProgress(long current, long total);
}
