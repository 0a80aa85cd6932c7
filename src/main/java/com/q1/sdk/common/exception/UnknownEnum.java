package com.q1.sdk.common.exception;

/**
 * Where an unexpected error happened: a module and its part.
 */
public interface UnknownEnum {

    enum BaseModule implements UnknownEnum {
        SERVER, RESPONSE, LOGIN, PAY
    }

    enum AdModule implements UnknownEnum {
        Baidu, Kuaishou, Tencent, Toutiao, UC
    }

    enum ReportModule implements UnknownEnum {
        Thinking
    }

    enum OtherModule implements UnknownEnum {
        Image
    }
}
