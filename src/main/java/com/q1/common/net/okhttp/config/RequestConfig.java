/*
 * Holds per-request OkHttp settings (read, write and connect timeouts with their unit, a retry
 * limit and current retry count, a request ID and upload and download progress listeners) in an
 * object that only its nested builder creates. Callers get a builder from builderRequestConfig,
 * chain its setters, then call build, which copies every builder field into a fresh RequestConfig.
 * After that, the only public setter is setRetryCount.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * 基于okhttp请求配置项
 *
 */
public class RequestConfig {

    /**
     * Starting value for all three builder timeouts. With the builder's default unit of
     * MILLISECONDS this is ten seconds.
     */
    public static final int DEFAULT_MILLISECONDS = 10_000;

    private int readTimeOut;

    private int writeTimeOut;

    private int connTimeOut;

    /**
     * Stays 0 unless maxRetry is set on the builder.
     */
    private int maxRetry;

    /**
     * The one value that can change after build, through setRetryCount. LoggerInterceptor copies
     * its current value into each log record.
     */
    private int retryCount;

    /**
     * Null unless set on the builder. LoggerInterceptor copies it into each log record of a
     * request tagged with this config.
     */
    private String requestID;

    protected ProgressListener upLoadListener;

    protected ProgressListener downloadListener;

    private TimeUnit timeUnit;

    /**
     * Private, so instances come only from RequestConfigBuilder.build, which as a nested class may
     * call it.
     */
    private RequestConfig() {
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }


    public int getMaxRetry() {
        return maxRetry;
    }


    public int getReadTimeOut() {
        return readTimeOut;
    }

    public String getRequestID() {
        return requestID;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public static final class RequestConfigBuilder {
        private int maxRetry;

        private int retryCount;

        private String requestID;

        private int readTimeOut = DEFAULT_MILLISECONDS;

        private int writeTimeOut = DEFAULT_MILLISECONDS;

        private int connTimeOut = DEFAULT_MILLISECONDS;

        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        private ProgressListener upLoadListener;

        private ProgressListener downloadListener;

        private RequestConfigBuilder() {
        }

        /**
         * Only entry point for outside code, since the builder's constructor is private.
         */
        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        /**
         * Each call makes a new RequestConfig, so one builder can produce several independent
         * configs. The listeners and request ID are shared by reference, not copied.
         */
        public RequestConfig build() {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.readTimeOut = this.readTimeOut;
            requestConfig.writeTimeOut = this.writeTimeOut;
            requestConfig.connTimeOut = this.connTimeOut;
            requestConfig.maxRetry = this.maxRetry;
            requestConfig.upLoadListener = this.upLoadListener;
            requestConfig.timeUnit = this.timeUnit;
            requestConfig.downloadListener = this.downloadListener;
            requestConfig.requestID = this.requestID;
            requestConfig.retryCount = this.retryCount;
            return requestConfig;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder requestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public RequestConfigBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            this.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }
    }
}
