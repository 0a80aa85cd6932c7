package com.q1.sdk.plugin.utils;

/**
 * Tells which build the SDK is packaged in, by probing for each build's marker class once.
 */
public class PluginTools {
    private static Boolean sChannelSDK;
    private static Boolean sDouYinCloudSDK;

    /**
     * 联运SDK：渠道用户插件在包内
     */
    public static boolean isChannelSDK() {
        if (sChannelSDK == null) {
            sChannelSDK = hasClass("com.q1.sdk.channel.ChannelUser");
        }
        return sChannelSDK;
    }

    /**
     * 抖音云SDK：由云端插件登录和支付，不注册 Q1 的登录与支付插件
     */
    public static boolean isDouYinCloudSDK() {
        if (sDouYinCloudSDK == null) {
            sDouYinCloudSDK = hasClass("com.q1.sdk.cloud.CloudUser");
        }
        return sDouYinCloudSDK;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
