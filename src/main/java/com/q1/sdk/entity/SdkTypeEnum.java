package com.q1.sdk.entity;

/**
 * SDK type of the game's config; Glacier is the default.
 */
public enum SdkTypeEnum {
    Glacier
}
