package com.q1.sdk.common.constants.enums;

/**
 * Which entry point started the SDK: init with an Activity or with the Application.
 */
public enum InitEnum {
    FROM_ACTIVITY,
    FROM_APPLICATION
}
