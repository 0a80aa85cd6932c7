package com.q1.sdk.common.entity;

/**
 * Result of the red packet user-bind query. Its answer is read from the envelope alone: errorCode
 * 0 bound, 1001 not bound with the bind page url in data.
 */
public class RedpacketUserBindInfo {
}
