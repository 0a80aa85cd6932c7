package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the backend request classes: the public params every request carries, their signature,
 * the shared headers (token, emulator flag) and the JSON requests whose envelope is handed to an
 * InnerCallback through Q1ResponseCallback. The boolean of each request says whether the loading
 * view shows while it runs.
 */
public abstract class BaseApiRequest {
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_PATCH = "patch";

    /**
     * Headers sent by the *WithHeaders requests. Entries stay for later requests of the instance.
     */
    protected Map<String, Object> mHeaders = new HashMap<>();
    /**
     * Page id reported with each request's result.
     */
    protected String viewID = "";

    /**
     * The access token sent as "Authorization: Bearer ..."; "" sends none.
     */
    public abstract String accessToken();

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    /**
     * A new map with the params every request carries: appid, pid, uuid and time (seconds).
     */
    public Map<String, Object> getPublicParams() {
        Map<String, Object> params = new HashMap<>();
        GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
        params.put("appid", gameConfig.getAppId());
        params.put("pid", gameConfig.getPid());
        params.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        params.put("time", TimeUtils.getNowTimeStamp());
        return params;
    }

    /**
     * Adds "sign" to params: HMAC-SHA256, keyed with the pid key, of the query params and then the
     * body fields, each sorted by name as "k=v" joined with "&".
     */
    public void putSignParams(Map<String, Object> params, Map<String, Object> json) {
        params.remove("sign");
        StringBuilder content = new StringBuilder(joinSorted(params));
        if (json != null && !json.isEmpty()) {
            content.append('&').append(joinSorted(json));
        }
        params.put("sign", HMACSHA256Helper.sha256_HMAC(content.toString(), AESHelper.getPidKey()));
    }

    /**
     * Adds "sign" to params: MD5 of the params sorted by name as "k=v" joined with "&", followed by
     * keySuffix (e.g. "&key=...").
     */
    public void putCouponSign(Map<String, Object> params, String keySuffix) {
        params.remove("sign");
        params.put("sign", HMACSHA256Helper.getMD5(joinSorted(params) + keySuffix));
    }

    private static String joinSorted(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    public String wrapperUrl(String cmd, Map<String, Object> params) {
        return Router.wrapperUrl(cmd, params);
    }

    protected void setHeaderToken() {
        String token = accessToken();
        if (TextUtils.isEmpty(token)) {
            mHeaders.remove("Authorization");
        } else {
            mHeaders.put("Authorization", "Bearer " + token);
        }
    }

    protected void setEmulatorLogin() {
        mHeaders.put("isemulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
    }

    public <T> void getJson(String url, boolean showLoading, Map<String, Object> params, InnerCallback<T> callback) {
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(getQ1ResponseCallback(url, showLoading, METHOD_GET, params, callback));
    }

    public <T> void getJsonWithHeaders(String url, boolean showLoading, Map<String, Object> params, InnerCallback<T> callback) {
        getJsonWithHeaders(url, false, showLoading, params, callback);
    }

    /**
     * isRetrying marks a request sent again after its token was refused, so a second 401 goes to
     * its callback instead of another session refresh.
     */
    public <T> void getJsonWithHeaders(String url, boolean isRetrying, boolean showLoading, Map<String, Object> params, InnerCallback<T> callback) {
        setHeaderToken();
        OkHttpUtils.get()
                .url(url)
                .headers(mHeaders)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(new Q1ResponseCallback(url, isRetrying, showLoading, METHOD_GET, params, callback, viewID));
    }

    /**
     * Posts json as the body; url already carries the query (wrapperUrl). A null json posts "{}".
     */
    public <T> void postJson(String url, boolean showLoading, Map<String, Object> json, InnerCallback<T> callback) {
        Map<String, Object> body = json == null ? new LinkedTreeMap<String, Object>() : json;
        OkHttpUtils.postJson()
                .url(url)
                .params(body)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(getQ1ResponseCallback(url, showLoading, METHOD_POST, json, callback));
    }

    public <T> void postJsonWithHeaders(String url, boolean showLoading, Map<String, Object> json, InnerCallback<T> callback) {
        postJsonWithHeaders(url, false, showLoading, json, callback);
    }

    public <T> void postJsonWithHeaders(String url, boolean isRetrying, boolean showLoading, Map<String, Object> json, InnerCallback<T> callback) {
        setHeaderToken();
        Map<String, Object> body = json == null ? new LinkedTreeMap<String, Object>() : json;
        OkHttpUtils.postJson()
                .url(url)
                .headers(mHeaders)
                .params(body)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(new Q1ResponseCallback(url, isRetrying, showLoading, METHOD_POST, json, callback, viewID));
    }

    public <T> void patchJsonWithHeaders(String url, boolean showLoading, Map<String, Object> json, InnerCallback<T> callback) {
        patchJsonWithHeaders(url, false, showLoading, json, callback);
    }

    public <T> void patchJsonWithHeaders(String url, boolean isRetrying, boolean showLoading, Map<String, Object> json, InnerCallback<T> callback) {
        setHeaderToken();
        Map<String, Object> body = json == null ? new LinkedTreeMap<String, Object>() : json;
        OkHttpUtils.patchJson()
                .url(url)
                .headers(mHeaders)
                .params(body)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(new Q1ResponseCallback(url, isRetrying, showLoading, METHOD_PATCH, json, callback, viewID));
    }

    protected <T> Q1ResponseCallback getQ1ResponseCallback(String url, boolean showLoading, String method,
                                                           Map<String, Object> params, InnerCallback<T> callback) {
        return new Q1ResponseCallback(url, false, showLoading, method, params, callback, viewID);
    }

    /**
     * For requests read with StringParserAdapter: the body text is parsed here, the result converted
     * to the callback's type.
     */
    protected <T> ResponseCallback<String> getStringResponseCallback(String url, boolean showLoading, String method,
                                                                     Map<String, Object> params, InnerCallback<T> callback) {
        return new Q1BaseResponseCallback<String>(url, false, showLoading, method, params, callback, viewID) {
            @Override
            public void onSuccess(String text) {
                super.onSuccess(text);
                dispatchText(text);
            }
        };
    }
}
