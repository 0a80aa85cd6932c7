/*
 * Constant report field names; ExtProperties holds the extension key checkid.
 */
package com.q1.common.biz.report.entity;

/**
 * 冰川上报字段名
 */
public class PropertiesBc {

    /**
     * 扩展字段
     */
    public static class ExtProperties {
        public static final String checkid = "checkid";
    }
}
