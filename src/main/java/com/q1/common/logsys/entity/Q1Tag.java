package com.q1.common.logsys.entity;

/**
 * 日志/上报所属模块
 */
public enum Q1Tag {
    Q1_AD,
    Q1_HTTP,
    Q1_INIT,
    Q1_JS_BRIDGE,
    Q1_LOGIN,
    Q1_MENDER,
    Q1_OTHER,
    Q1_PAY,
    Q1_RED_PACKET,
    Q1_REPORT,
    Q1_USER_CENTER,
    Q1_UTILS
}
