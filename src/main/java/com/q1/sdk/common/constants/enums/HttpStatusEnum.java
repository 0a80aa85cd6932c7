package com.q1.sdk.common.constants.enums;

/**
 * Stage of an HTTP request in the request trace: sent, succeeded, failed.
 */
public enum HttpStatusEnum {
    REQ,
    REQ_SUC,
    REQ_FAIL
}
