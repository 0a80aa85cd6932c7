/*
 * Watches each OkHttp call passing through it, gathers request and response details into a
 * NetLogParam record, prints it to the HTTP log channel and hands it to an optional
 * NetLogCallback. intercept forwards the call first. logBody then fills in the URL, method, media
 * type and body, plus the request ID and retry count from a RequestConfig carried in an
 * OkRequestTag. logForResponse adds timing, status and, when showResponse is set, the response
 * body. Request and response text passes through logForReport, which decrypts payloads of the
 * reporting endpoints. A failed call is logged at error level and its IOException is rethrown
 * after the callback runs.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * <pre>
 *
 *     desc   : OkHttp网络日志拦截器类.
 * </pre>
 */

public class LoggerInterceptor implements Interceptor {

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    //判断是否打印response默认打印的
    private final boolean showResponse;

    /**
     * Prefix printed before the separator line of each entry; the no-argument constructor uses an
     * empty string.
     */
    private final String tag;

    /**
     * Set through setCallback, which returns this so it can be chained after a constructor. When
     * null, records are only printed.
     */
    private NetLogCallback callback;

    public LoggerInterceptor() {
        this("");
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }


    /**
     * With showResponse false, logForResponse still records status, message and timing, but leaves
     * respResult null and never buffers the body.
     */
    public LoggerInterceptor(String tag, boolean showResponse) {

        this.tag = tag;

        this.showResponse = showResponse;
    }



    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most 64 bytes and checks at most 16 code points of them. copyTo leaves
            // the source buffer unread, so the body stays available. For example, a JSON body like
            // {"id":1} has no control characters and yields true; tab, CR and LF count as
            // whitespace and do not mark text as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Fills the request side of the record. The request ID and retry count are set only when the
     * tag is an OkRequestTag with a non-null config; otherwise they stay null and 0. The body is
     * serialized by writeTo into a local buffer, decoded and passed through logForReport. An
     * IOException or NullPointerException is printed, and any field not yet set (the method
     * included) stays unset.
     */
    private void logBody(Request request, NetLogParam.NetLogParamBuilder netLogDetailsBuilder) {
        if (null != request.tag() && request.tag() instanceof OkRequestTag) {
            RequestConfig requestConfig = ((OkRequestTag) request.tag()).getConfig();
            if (null != requestConfig) {
                netLogDetailsBuilder.requestID(requestConfig.getRequestID());
                netLogDetailsBuilder.retryCount(requestConfig.getRetryCount());
            }
        }
        Buffer requestBuffer = new Buffer();
        try {
            final RequestBody requestBody = request.body();
            netLogDetailsBuilder.url(request.url().toString());
            if (requestBody != null) {
                requestBody.writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset returns the declared charset or the UTF-8 default passed in, so a
                    // type such as application/json with no charset parameter decodes as UTF-8.
                    charset = contentType.charset(charset);
                    netLogDetailsBuilder.mediaType(contentType.toString());
                }
                String data = requestBuffer.readString(charset);
                netLogDetailsBuilder.requestParam(logForReport(request, data));
            }

            netLogDetailsBuilder.method(request.method());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException nce){
            nce.printStackTrace();
        }
    }

    /**
     * Returns an empty string for empty data, and the data unchanged when the URL is empty or the
     * call is not a reporting call under ApiVersion 2.
     */
    private String logForReport(Request request, String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return data;
        }
        //上报接口在ApiVersion=2时内容是加密的，用host生成的key和iv解密后再记录
        if ((url.contains("AppStartLog") || url.contains("ActionLog")) && (ReportRepository.getInstance().getConfig().getApiVersion() == 2)) {

            String host = NetUtils.getHost(url);

            if (TextUtils.isEmpty(host)) {
                return data;
            }

            String key;

            // The key is the host cut to 32 characters, or AesCbc.addZeroForNum(host, 32) for a
            // shorter host. For example, a 40-character host gives its first 32 characters as the
            // key.
            if (host.length() > 32) {
                key = host.substring(0, 32);
            } else {
                key = AesCbc.addZeroForNum(host, 32);
            }

            String iv;

            // The IV is derived from the key the same way with 16, so in the 40-character case it
            // is the host's first 16 characters.
            if (key.length() > 16) {
                iv = key.substring(0, 16);
            } else {
                iv = AesCbc.addZeroForNum(key, 16);
            }

            final String reqStr = AesCbc.decryptAES(data, key, iv);

            // If decryption gives an empty result, the original text is logged instead, so the
            // entry still has content.
            return !TextUtils.isEmpty(reqStr) ? reqStr : data;
        } else {
            return data;
        }
    }


    /**
     * Records the end time and elapsed milliseconds before the null check, so the failure path,
     * which passes a null response, still gets timing. Any exception while reading the body is
     * stored as errorMsg instead of failing the call. Returns the response it was given, or null.
     */
    private Response logForResponse(Headers headers, Response response, long startTs, NetLogParam.NetLogParamBuilder netLogDetailsBuilder) {
        try {
            final long endNs = System.currentTimeMillis();
            netLogDetailsBuilder.endTime(endNs);
            netLogDetailsBuilder.tookMs((endNs - startTs));
            if (null == response) {
                return null;
            }

            final ResponseBody responseBody = response.body();
            if (!TextUtils.isEmpty(response.message())) {
                netLogDetailsBuilder.respMsg(response.message());
            }
            netLogDetailsBuilder.respCode(response.code());

            if (showResponse) {
                final BufferedSource source = responseBody.source();
                if (source == null) {
                    String message = "HTTP (responseBody.source() is null)";
                    String logString = logForReport(response.request(), message);
                    netLogDetailsBuilder.respResult(logString);
                    return response;
                }
                // Loads the whole body into the source's buffer. Later steps read only clones or a
                // decompressed copy, so the buffered bytes remain for whoever consumes the
                // response after this interceptor.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                // On success these headers come from the response. A gzip body is decompressed
                // from a clone into a fresh buffer, so plaintext detection and decoding see the
                // uncompressed bytes.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    }
                }

                // Binary bodies are summarized by size, e.g. "HTTP (binary 2048-byte body
                // omitted)", instead of being decoded.
                if (!isPlaintext(buffer)) {
                    String message = "HTTP (binary " + buffer.size() + "-byte body omitted)";
                    String logString = logForReport(response.request(), message);
                    netLogDetailsBuilder.respResult(logString);
                    return response;
                }
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                // Reading from a clone keeps the buffered body intact for the real consumer.
                String result = buffer.clone().readString(charset);
                String logString = logForReport(response.request(), result);
                netLogDetailsBuilder.respResult(logString);
            }
        } catch (Exception ce) {
            netLogDetailsBuilder.errorMsg("logForResponse print error msg = " + ce.getMessage());
        }
        return response;
    }


    /**
     * Times the call with System.currentTimeMillis, so startTime, endTime and tookMs are all
     * wall-clock milliseconds; a call started at 1000 and answered at 1250 records tookMs 250.
     * Logging runs only after chain.proceed returns, so logBody serializes the request body a
     * second time, into its own buffer.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetLogParam.NetLogParamBuilder netLogDetailsBuilder = new NetLogParam.NetLogParamBuilder();

        Response response = null;
        final long startNs = System.currentTimeMillis();
        netLogDetailsBuilder.startTime(startNs);
        IOException exception = null;
        try {
            response = chain.proceed(request);
            // The record is filled from the chain's request as read after proceeding, not from the
            // one read before it.
            request = chain.request();
            logBody(request, netLogDetailsBuilder);
            logForResponse(response.headers(), response, startNs, netLogDetailsBuilder);
            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------" + "\n" +
                    netLogDetailsBuilder.build().toString()
                    + "\n-------------------------------------------------------------------------");
        } catch (IOException e) {
            request = chain.request();
            exception = e;
        }

        // On failure the request side is still logged. logForResponse gets the request headers and
        // a null response, so it records only timing, and the exception message becomes errorMsg.
        if (null != exception) {
            logBody(request, netLogDetailsBuilder);
            logForResponse(request.headers(), null, startNs, netLogDetailsBuilder);
            netLogDetailsBuilder.errorMsg(exception.getMessage());
            CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------" + "\n" +
                    netLogDetailsBuilder.build().toString()
                    + "\n-------------------------------------------------------------------------");
            exception.printStackTrace();
        }
        // The callback gets a newly built NetLogParam on both paths, before any rethrow, so a
        // listener sees failed calls too.
        if (null != callback) {
            callback.onLog(netLogDetailsBuilder.build());
        }
        if (null != exception) {
            // Rethrowing passes the chain's own IOException to the caller after logging.
            throw exception;
        }
        return response;
    }

    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Record of one call, produced by NetLogParamBuilder.build; its setters let a callback adjust
     * it. toString prints url, mediaType, method, requestParam, respResult, respMsg, respCode,
     * tookMs and errorMsg, but not startTime, endTime, requestID or retryCount.
     */
    public final static class NetLogParam {
        private long startTime;
        private long endTime;
        private long tookMs;
        private String mediaType;
        private String errorMsg;
        private String respMsg;
        private String method;
        private String respResult;
        private String requestParam;
        private String url;
        private int respCode;
        private String requestID;
        private int retryCount;

        public long getEndTime() {
            return endTime;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMethod() {
            return method;
        }

        public String getRequestID() {
            return requestID;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public int getRespCode() {
            return respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public String getRespResult() {
            return respResult;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public String getUrl() {
            return url;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "NetLogParam{" +
                    "\nurl='" + url + '\'' +
                    "\n, mediaType='" + mediaType + '\'' +
                    "\n, method='" + method + '\'' +
                    "\n, requestParam=" + requestParam +
                    "\n, respResult='" + respResult + '\'' +
                    "\n, respMsg='" + respMsg + '\'' +
                    "\n, respCode=" + respCode +
                    "\n, tookMs=" + tookMs +
                    "\n, errorMsg='" + errorMsg + '\'' +
                    "\n}";
        }

        /**
         * Accumulator that intercept fills step by step. build copies all thirteen fields into a
         * new NetLogParam, so later builder calls do not change a record already built.
         */
        public final static class NetLogParamBuilder {
            private long startTime;
            private long endTime;
            private long tookMs;
            private String mediaType;
            private String errorMsg;
            private String respMsg;
            private String method;
            private String respResult;
            private String requestParam;
            private String url;
            private int respCode;
            private String requestID;
            private int retryCount;

            /**
             * intercept can still call this private constructor, because Java allows access to
             * private members among classes nested in the same top-level class. Code outside that
             * class uses aNetLogParam.
             */
            private NetLogParamBuilder() {
            }

            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = this.requestParam;
                netLogParam.requestID = this.requestID;
                netLogParam.retryCount = this.retryCount;
                return netLogParam;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestID(String requestID) {
                this.requestID = requestID;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder retryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }
        }
    }

    /**
     * Called with each record on the thread running intercept, before the response is returned or
     * the exception rethrown.
     */
    public interface NetLogCallback {
        void onLog(NetLogParam param);
    }
}
