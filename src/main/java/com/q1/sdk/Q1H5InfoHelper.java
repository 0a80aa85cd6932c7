/*
 * One shared instance answers each key lookup by taking ParamsValueForKeyUseCase from CacheFactory
 * on every call and returning that use case's value for the key.
 */
package com.q1.sdk;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

/**
 * 网页通过 JS 桥按名字取 SDK、应用和设备参数
 */
public class Q1H5InfoHelper {

    private static final Q1H5InfoHelper sInstance = new Q1H5InfoHelper();

    private Q1H5InfoHelper() {
    }

    public static Q1H5InfoHelper sharedInstance() {
        return sInstance;
    }

    public String getParamValueForKey(String key) {
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key);
    }
}
