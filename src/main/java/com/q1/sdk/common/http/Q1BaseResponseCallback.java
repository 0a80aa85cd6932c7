package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.q1.common.net.ResponseParser;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Turns the backend's envelope (Response) into the caller's InnerCallback: a succeeded envelope
 * gives onSuccess(result converted to the callback's type, message), any other gives
 * onFailure(errorCode, message). A request refused with HTTP 401, unless it is already a retry,
 * is posted on the bus with its url, method and params, so the session is refreshed and the
 * request sent again as a retry.
 */
public abstract class Q1BaseResponseCallback<R> extends DefaultResponseCallback<R> {
    /**
     * Token refused or expired.
     */
    public static final int HTTP_UNAUTHORIZED = 401;
    /**
     * Local failure: the body could not be read (decrypted or parsed).
     */
    public static final int CODE_PARSE_ERROR = -1;

    protected static final Gson GSON = new Gson();

    protected String method;
    protected Map<String, Object> params;
    protected InnerCallback callback;

    protected Q1BaseResponseCallback(String url, boolean isRetrying, boolean showLoading, String method,
                                     Map<String, Object> params, InnerCallback callback, String viewId) {
        this.url = url;
        this.isRetrying = isRetrying;
        this.isShowLoading = showLoading;
        this.method = method;
        this.params = params;
        this.callback = callback;
        this.viewId = viewId == null ? "" : viewId;
    }

    protected Q1BaseResponseCallback(Builder<?, ?> builder) {
        this(builder.url, builder.isRetrying, builder.showLoading, builder.method, builder.params,
                builder.callback, builder.viewId);
    }

    @Override
    public void onFailure(int code, Throwable cause) {
        super.onFailure(code, cause);
        String message = cause == null ? "" : cause.getMessage();
        if (code == HTTP_UNAUTHORIZED && !isRetrying && !TextUtils.isEmpty(method)) {
            Q1LogUtils.w(getTag(), "token refused, refresh session then resend: " + url);
            LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class)
                    .postValue(new RequestParams(url, method, isShowLoading, params, callback));
            return;
        }
        Q1LogUtils.w(getTag(), "request failed, " + method + " " + url + " code = " + code + ", message = " + message);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    /**
     * Reads an envelope from the body text and dispatches it.
     */
    @SuppressWarnings("unchecked")
    protected void dispatchText(String text) {
        Response<JsonElement> response;
        try {
            response = GSON.fromJson(text == null ? "" : text.trim(),
                    new TypeToken<Response<JsonElement>>() {}.getType());
        } catch (RuntimeException e) {
            fail(CODE_PARSE_ERROR, "response parse error: " + e.getMessage());
            return;
        }
        dispatch(response);
    }

    @SuppressWarnings("unchecked")
    protected void dispatch(Response<?> response) {
        if (callback == null) {
            return;
        }
        if (response == null) {
            fail(CODE_PARSE_ERROR, "response is empty");
            return;
        }
        if (!response.isSucceed()) {
            callback.onFailure(response.getErrorCode(), response.getMessage());
            return;
        }
        Object result;
        try {
            result = convert(response.getResult(), resultType(callback));
        } catch (RuntimeException e) {
            fail(CODE_PARSE_ERROR, "result parse error: " + e.getMessage());
            return;
        }
        callback.onSuccess(result, response.getMessage());
    }

    protected void fail(int code, String message) {
        Q1LogUtils.e(getTag(), message + ", url = " + url);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    /**
     * The result as the type the caller's InnerCallback declares; unchanged when that type is not
     * known (a raw or generic callback).
     */
    static Object convert(Object result, Type type) {
        if (result == null) {
            return null;
        }
        JsonElement tree = result instanceof JsonElement ? (JsonElement) result : null;
        if (type == null || type == Object.class) {
            return tree == null ? result : GSON.fromJson(tree, Object.class);
        }
        if (tree == null) {
            if (type instanceof Class && ((Class<?>) type).isInstance(result)) {
                return result;
            }
            tree = GSON.toJsonTree(result);
        }
        if (tree.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return tree.isJsonPrimitive() ? tree.getAsString() : tree.toString();
        }
        return GSON.fromJson(tree, type);
    }

    /**
     * The type argument of InnerCallback in the callback's class (type variables resolved through
     * its superclasses), or null when it is not known.
     */
    static Type resultType(Object callback) {
        Type type = ResponseParser.typeArgument(callback.getClass(), InnerCallback.class);
        if (type instanceof Class || type instanceof ParameterizedType || type instanceof GenericArrayType) {
            return type;
        }
        return ResponseParser.onSuccessType(callback.getClass(), String.class);
    }

    /**
     * Carries the request (url, method, params, retry and loading flags, page id) together with the
     * caller's callback.
     */
    public abstract static class Builder<T, C extends Q1BaseResponseCallback<?>> {
        String url;
        boolean isRetrying;
        boolean showLoading;
        String method;
        Map<String, Object> params;
        InnerCallback<T> callback;
        String viewId;

        public Builder<T, C> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T, C> isRetrying(boolean isRetrying) {
            this.isRetrying = isRetrying;
            return this;
        }

        public Builder<T, C> showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public Builder<T, C> method(String method) {
            this.method = method;
            return this;
        }

        public Builder<T, C> params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder<T, C> callback(InnerCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T, C> viewId(String viewId) {
            this.viewId = viewId;
            return this;
        }

        public abstract C builder();
    }
}
