package com.q1.sdk.apm.log;

/**
 * Log tags of the APM module.
 */
public enum ApmTag {
    Q1_APM_BLOCK
}
