/*
 * Static entry points for API calls and file transfer. The get, post, postJson, patch and
 * patchJson overloads all pass a type string and their arguments to request, which hands them to
 * the HttpHelper singleton, so whichever executor switchOkHttp selects there runs them. Upload and
 * download take the HttpHelper client, run the transfer on the Bolts background executor, and post
 * progress, results and failures to the UI thread through the caller's callback.
 */
package com.q1.common.util;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import bolts.Continuation;
import bolts.Task;

import java.util.Map;
import java.util.concurrent.Callable;

/** http进行api操作及文件的上传下载操作 */
public class HttpUtils {


    /**
     * 切换到okhttp
     */
    public static void switchOkHttp() {
        HttpHelper.getInstance().setOkHttpExecute();
    }

    /**
     * 初始化okhttpClient
     *
     * @param okHttpClient okhttpclient
     */
    public static void initOkHttpClient(OkHttpClient okHttpClient) {
        // Only the first OkHttpUtils initialization keeps its client; if an instance already
        // exists, for example because getInstance was called earlier, this client is ignored.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Convenience overloads like this one pass null headers to the full form.
     */
    public static <T> void get(String mUrl, Map<String, Object> mParams, ResponseCallback<T> mCallback) {
        HttpUtils.get(mUrl, mParams, null, mCallback);
    }

    public static <T> void get(String mUrl, Map<String, Object> mParams, Map<String, Object> mHeaders,
                               ResponseCallback<T> mCallback) {
        request("get", mUrl, mParams, mHeaders, mCallback);
    }

    public static <T> void post(String mUrl, Map<String, Object> mParams, Map<String, Object> mHeaders,
                                ResponseCallback<T> mCallback) {
        request("post", mUrl, mParams, mHeaders, mCallback);
    }

    public static <T> void post(String mUrl, Map<String, Object> mParams, ResponseCallback<T> mCallback) {
        HttpUtils.post(mUrl, mParams, null, mCallback);
    }


    public static <T> void postJson(String mUrl, Map<String, Object> mParams, ResponseCallback<T> mCallback) {
        HttpUtils.postJson(mUrl, mParams, null, mCallback);
    }

    public static <T> void postJson(String mUrl, Map<String, Object> mParams, Map<String, Object> mHeaders,
                                    ResponseCallback<T> mCallback) {
        request("postJson", mUrl, mParams, mHeaders, mCallback);
    }

    public static <T> void patch(String mUrl, Map<String, Object> mParams, ResponseCallback<T> mCallback) {
        patch(mUrl, mParams, null, mCallback);
    }

    public static <T> void patch(String mUrl, Map<String, Object> mParams, Map<String, Object> mHeaders,
                                 ResponseCallback<T> mCallback) {
        request("patch", mUrl, mParams, mHeaders, mCallback);
    }

    public static <T> void patchJson(String mUrl, Map<String, Object> mParams, ResponseCallback<T> mCallback) {
        HttpUtils.patchJson(mUrl, mParams, null, mCallback);
    }

    public static <T> void patchJson(String mUrl, Map<String, Object> mParams, Map<String, Object> mHeaders,
                                     ResponseCallback<T> mCallback) {
        request("patchJson", mUrl, mParams, mHeaders, mCallback);
    }


    private static <T> void request(String type, String mUrl, Map<String, Object> mParams,
                                    ResponseCallback<T> mCallback) {
        request(type, mUrl, mParams, null, mCallback);
    }

    private static <T> void request(String type, String mUrl, Map<String, Object> mParams,
                                    Map<String, Object> mHeaders, ResponseCallback<T> mCallback) {
        // The type string, one of get, post, postJson, patch or patchJson here, is what tells
        // HttpHelper which kind of request to build.
        HttpHelper.getInstance().execute(type
                , mUrl, mParams, mHeaders, mCallback);
    }

    /**
     * 文件上传
     *
     * @param url      上传的url
     * @param filePath 文件地址
     * @param params   参数键值对
     */
    public static <T> void upload(String url, String filePath
            , Map<String, Object> params
            , final UploadCallback<T> callback) {
        upload(url, filePath, null, params, callback);
    }

    public static <T> void upload(String url, final String filePath
            , Map<String, Object> headers
            , final Map<String, Object> params, final UploadCallback<T> callback) {

        // The client is read once, when upload is called, so a later switch does not affect this
        // transfer.
        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();

        // Compared by identity in the final continuation, this marker tells it that the failure
        // has already been reported.
        final Exception alreadyDispatched = new Exception("");

        UploadListener uploadListener = new UploadListener() {
            @Override
            public void onProgressUpload(final int progress) {
                // Each progress value is posted as its own task on the UI thread, since the
                // listener is called from the background upload.
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onProgressUpload(progress);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        };

        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {

                UploadResponse response = httpClient.upload(url, filePath, params, headers, uploadListener);

                CommLogUtils.logHttpResp(response);

                // Any code other than 200 fails. With no error text, the failure is dispatched
                // here, from the background thread, with the real code and the body as message,
                // e.g. 500 with body "busy" reaches the callback as code 500; with error text the
                // exception is thrown and reported later with code -1.
                if (response.getCode() != 200) {
                    if (response.getError() == null) {
                        // 失败已在此处分发，抛出空消息的异常以免重复分发
                        CallbackHelper.dispatchFailure(callback, response.getCode()
                                , new Exception(response.getBody()));
                        throw alreadyDispatched;
                    } else {
                        throw new Exception(response.getError());
                    }
                }
                return response.getBody();
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<String, T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T then(Task<String> task) throws Exception {
                // This step runs only when the upload task succeeded; a fault skips it and flows
                // straight to the continueWith step.
                String resp = task.getResult();

                // A StringResponseCallback receives the raw body through an unchecked cast; any
                // other callback gets the body parsed by HttpHelper's parser, and a parse
                // exception faults the task so it is reported with code -1.
                if (callback instanceof StringResponseCallback) {
                    return (T)resp;
                }

                return HttpHelper.getInstance().getParser().parse(resp, callback);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                // Runs on the UI thread whether the chain succeeded or faulted.
                if (task.isFaulted()) {
                    Exception e = task.getError();

                    e.printStackTrace();
                    // The marker exception means the failure was already dispatched above. Any other
                    // error is reported once, with code -1.
                    if (e != alreadyDispatched) {
                        CallbackHelper.dispatchFailure(callback, -1, e);
                    }

                } else {
                    CallbackHelper.dispatchSuccess(callback, task.getResult());
                }
                // Finish is dispatched after either success or failure, so it follows every
                // outcome of the chain.
                CallbackHelper.dispatchFinish(callback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void download(String url, String savePath, DownloadCallback callback) {
        // Omits headers by passing null.
        download(url, null, savePath, callback);
    }

    public static void download(String url, Map<String, Object> headers, final String savePath, final DownloadCallback callback) {
        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();

        final DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onProgressUpdate(final int progress) {
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onProgressUpdate(progress);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }
        };
        // The download runs on the background executor; exceptions thrown by the client itself
        // fault the task too.
        Task.call(new Callable<DownloadResponse>() {
            @Override
            public DownloadResponse call() throws Exception {
                DownloadResponse response = httpClient.download(url, headers, savePath, downloadListener);

                CommLogUtils.logHttpResp(response);

                // A non-200 code becomes an exception whose message is the response error text.
                if (response.getCode() != 200) {
                    throw new Exception(response.getError());
                }
                return response;
            }

        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<DownloadResponse, Void>() {
            @Override
            public Void then(Task<DownloadResponse> task) throws Exception {
                // On the UI thread the callback gets onFailure with the task's exception or a
                // no-argument onSuccess; unlike upload, no finish step is dispatched here.
                if (task.isFaulted()) {
                    callback.onFailure(task.getError());
                } else {
                    callback.onSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
