/*
 * Keys that BuildConfig passes to MeatUtils.getData to read the environment type and the web
 * loading type.
 */
package com.q1.sdk.unity.plugin.internal.config;

public interface InitConfigConstant {
    String ENVIRONMENT__TYPE = "ENVIRONMENT__TYPE";

    // 自定义WebLoading类型
    String WEB_LOADING_TYPE = "WEB_LOADING_TYPE";
}
