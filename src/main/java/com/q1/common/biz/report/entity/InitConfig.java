/*
 * Mutable holder for the reporting API version, which stays 0 until it is set.
 */
package com.q1.common.biz.report.entity;

/**
 * 上报初始化配置。apiVersion 为 2 时冰川上报接口的内容是加密的。
 */
public class InitConfig {
    private int apiVersion;

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
