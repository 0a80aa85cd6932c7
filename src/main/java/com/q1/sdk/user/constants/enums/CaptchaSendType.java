/*
 * Maps captcha delivery, SMS or voice call, to integer codes 0 and 1 through getValue.
 */
package com.q1.sdk.user.constants.enums;

public enum CaptchaSendType {
    SEND_SMS(0), SEND_CALL(1);

    private final int sendType;

    private CaptchaSendType(final int type) {
        sendType = type;
    }

    public int getValue() {
        return sendType;
    }
}
