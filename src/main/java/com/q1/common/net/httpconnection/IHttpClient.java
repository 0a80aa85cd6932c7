/*
 * Declares a blocking HTTP client that offers plain requests, multipart file upload and file
 * download. Each call runs on the caller's thread and reports its outcome through an HttpResponse
 * subclass instead of an exception. Upload and download also take an optional listener, which the
 * implementation calls from the transferring thread.
 */
package com.q1.common.net.httpconnection;

import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;

import java.util.Map;

/**
 * 同步执行的http客户端，在调用线程里完成请求。传输出错时不抛出，code为-1并带error
 */
public interface IHttpClient {

    /**
     * @param type "get", "post"(表单), "postJson", "patch"(表单), "patchJson"
     */
    HttpResponse execute(String type, String url, Map<String, Object> params, Map<String, Object> headers);

    /**
     * multipart上传：params为表单字段，文件字段名为"file"
     */
    UploadResponse upload(String url, String filePath, Map<String, Object> params,
                          Map<String, Object> headers, UploadListener listener);

    DownloadResponse download(String url, Map<String, Object> headers, String savePath,
                              DownloadListener listener);
}
