/*
 * Result of one platform's report chain: the request it ran on, a merged code and a text message.
 * It is built only through ReportResponseBuilder, where an unset code stays 0 and unset fields
 * stay null.
 */
package com.q1.common.reporter.entity;

/**
 * 一个平台的上报链结果，code 为 0 表示成功
 */
public class ReportResponse {
    /**
     * When built by ReportCall or ReportChain, this is the per-platform copy, not the caller's
     * request.
     */
    private final ReportRequest request;
    private final int code;
    private final String msg;

    private ReportResponse(ReportResponseBuilder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.msg = builder.msg;
    }

    public ReportRequest getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ReportResponse{code=" + code + ", msg='" + msg + "'}";
    }

    public static class ReportResponseBuilder {
        private ReportRequest request;
        private int code;
        private String msg;

        public ReportResponseBuilder request(ReportRequest request) {
            this.request = request;
            return this;
        }

        public ReportResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ReportResponse build() {
            return new ReportResponse(this);
        }
    }
}
