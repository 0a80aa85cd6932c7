package com.q1.common.net;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.net.httpconnection.HttpUrlConnectionClient;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.OkHttpExecuteClient;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

/**
 * http请求入口，默认用HttpURLConnection执行，setOkHttpExecute后改用okhttp
 */
public class HttpHelper {

    private static volatile HttpHelper sInstance;

    private volatile IHttpClient httpClient = new HttpUrlConnectionClient();

    private final ResponseParser parser = new ResponseParser();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }
        return sInstance;
    }

    public IHttpClient getHttpClient() {
        return httpClient;
    }

    public ResponseParser getParser() {
        return parser;
    }

    public void setOkHttpExecute() {
        httpClient = new OkHttpExecuteClient();
    }

    /**
     * 在IO线程执行请求，回调在主线程。只有200算成功；其他状态码以响应体为异常信息回调onFailure(状态码, e)，
     * 传输或解析出错时code为-1。
     *
     * @param type "get", "post", "postJson", "patch", "patchJson"
     */
    public <T> void execute(final String type, final String url, final Map<String, Object> params,
                            final Map<String, Object> headers, final ResponseCallback<T> callback) {
        final IHttpClient client = httpClient;
        CallbackHelper.dispatchStart(callback);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    HttpResponse response = client.execute(type, url, params, headers);
                    CommLogUtils.logHttpResp(response);
                    if (response.getCode() == 200) {
                        T result = callback instanceof StringResponseCallback
                                ? (T) response.getBody() : parser.parse(response.getBody(), callback);
                        CallbackHelper.dispatchSuccess(callback, result);
                    } else if (response.getError() == null) {
                        CallbackHelper.dispatchFailure(callback, response.getCode(), new Exception(response.getBody()));
                    } else {
                        CallbackHelper.dispatchFailure(callback, -1, new Exception(response.getError()));
                    }
                } catch (Exception e) {
                    CallbackHelper.dispatchFailure(callback, -1, e);
                }
                CallbackHelper.dispatchFinish(callback);
            }
        });
    }
}
