/*
 * Mutable result holder filled by IHttpClient implementations. The url is set first, then the
 * server's code and body, or code -1 with error text when the transfer throws. toString uses the
 * runtime class name, so subclasses print as themselves.
 */
package com.q1.common.net.httpconnection.entity;

/**
 * 一次http请求的结果：状态码、响应体，以及传输出错时的错误信息（此时code为-1）
 */
public class HttpResponse {

    private String url;

    /**
     * Starts at -1, so a response that never reached a server reads as failed before any setter
     * runs.
     */
    private int code = -1;

    private String body;

    private String error;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "url='" + url + '\'' +
                ", code=" + code +
                ", body='" + body + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
