package com.q1.common.net.callback;

/**
 * 不解析，直接回调响应体字符串
 */
public interface StringResponseCallback extends ResponseCallback<String> {
}
