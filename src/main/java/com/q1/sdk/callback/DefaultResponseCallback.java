/*
 * Times an HTTP request, toggles the shared loading view and reports each outcome to the tracing,
 * logging and analytics use cases. onStart records the start time and sends a request trace, and
 * onSuccess sends a success trace. onFailure sends an error log, an analytics record with the
 * elapsed time and a failure trace, unless the request is flagged as retrying. onFinish hides the
 * loading view. The url must be set before onStart, because every report reads it.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.HttpStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {
    /**
     * Full request url; the error log strips its query, while the analytics and trace reports use
     * it as given.
     */
    protected String url;
    protected long startTime = 0;
    protected long endTime = 0;
    protected long costTime = 0;
    protected String viewId = "";
    protected boolean isShowLoading = false;
    /**
     * When true, onFailure returns before any report is made.
     */
    protected boolean isRetrying;
    /**
     * Records that the request trace was sent, so reportHttpAction sends it only when onStart has
     * not run.
     */
    private boolean isStartReport = false;

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    @Override
    public void onFailure(int code, Throwable cause) {
        String message = cause.getMessage();
        // Repeated attempts of a retrying request would otherwise flood every report with the same
        // failure.
        if(isRetrying) {
            Q1LogUtils.w(getTag(), "重复频繁请求，不进行上报 url = " + url + "; code = " + code + "; message = " + message);
            return;
        }
        // The error log, the timed analytics record and the failure trace go out in that order,
        // each through its own use case.
        reportHttpStatus(code,url,message);
        reportRequestInfo(code , message);
        reportHttpAction(code, message, HttpStatusEnum.REQ_FAIL);
    }

    @Override
    public void onFinish() {
        // Runs whatever isShowLoading is, unlike the showLoading call in onStart, which depends on
        // it.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
    }

    @Override
    public void onStart() {
        isStartReport = true;
        // This start time is the baseline that reportRequestInfo subtracts to get costTime.
        startTime = System.currentTimeMillis();
        Q1LogUtils.d(getTag(), "开始网络请求:" + startTime);
        if (isShowLoading) {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        }
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
    }

    @Override
    public void onSuccess(T response) {
        // The literal success text is not JSON, so reportHttpAction reports it unchanged.
        reportHttpAction(0, "请求成功", HttpStatusEnum.REQ_SUC);
    }

    private void reportHttpAction(int code, String message, HttpStatusEnum status) {
        // Guarantees the trace reads request then outcome even if onStart was never called.
        if (!isStartReport) {
            isStartReport = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
        }
        HashMap<String, Object> params = new HashMap<>();
        // A JSON failure body is reduced to its message field: {"message":"timeout"} reports
        // "timeout", a body without that key reports an empty string, and non-JSON or null text is
        // kept as is.
        try {
            JSONObject jsonObject = new JSONObject(message);
            message = jsonObject.optString("message");
        } catch (JSONException | NullPointerException e) {
            // not JSON: keep the raw message
        }
        params.put("message", message);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, params, status);
    }

    private void reportHttpStatus(int code, String requestUrl, String message) {
        // Without a url there is nothing to group the error by, so the SDK exception listener is
        // told instead and no error log is sent.
        if (TextUtils.isEmpty(requestUrl)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "reportHttpStatus url isEmpty");
            return;
        }
        // Drops the query so errors group by endpoint: "/api/login?a=1" becomes "/api/login".
        if(!TextUtils.isEmpty(requestUrl) && requestUrl.contains("?")){
            requestUrl = requestUrl.substring(0,requestUrl.indexOf("?"));
        }
        HttpStatusEntity statusEntity = new HttpStatusEntity(code, requestUrl, message);
        HashMap<String, Object> params = new HashMap<>();
        params.put("statusEntity", statusEntity);
        Q1Logger.report("httpError", params, getTag());
    }

    public void reportRequestInfo(int code, String message) {
        // An empty message is reported as the success text, so the analytics record never carries
        // an empty message.
        if (TextUtils.isEmpty(message)) {
            message = "请求成功";
        }
        // 请求结束时间
        endTime = System.currentTimeMillis();
        // 请求花费时间
        costTime = endTime - startTime;

        HttpUploadEntity httpUploadEntity = new HttpUploadEntity();
        // The api name is derived from the full url, query included.
        String api = HttpApiEnum.getHttpApi(url);
        httpUploadEntity.setApi(api);
        httpUploadEntity.setCost(costTime);
        httpUploadEntity.setEndtime(endTime);
        httpUploadEntity.setStarttime(startTime);
        httpUploadEntity.setViewID(viewId);
        httpUploadEntity.setMessage(message);
        httpUploadEntity.setStatuscode(code);
        Q1LogUtils.d(getTag(), "网络请求结果:" + httpUploadEntity.toString());
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).actionsUploadHttp(httpUploadEntity);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
