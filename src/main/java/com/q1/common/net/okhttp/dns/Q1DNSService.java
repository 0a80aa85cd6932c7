/*
 * Maps each HTTPDNS provider to a manifest meta-data key and to the query parameter that carries
 * the domain to resolve. getQueryUrl gets the configured base address from getServiceUrl, parses
 * it with OkHttp's HttpUrl and appends the domain. A provider with no meta-data entry, or an
 * address that fails to parse, yields an empty string instead of a URL.
 */
package com.q1.common.net.okhttp.dns;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;

import okhttp3.HttpUrl;

/**
 * HTTPDNS服务。查询地址取自应用同名的meta-data(如Q1_DNS_CLOUD_ALI)，未配置的服务不使用；
 * 查询时把域名作为hostParam参数拼到地址上
 */
public enum Q1DNSService {
    CLOUD_ALI("Q1_DNS_CLOUD_ALI", "host"),
    CLOUD_Tencent("Q1_DNS_CLOUD_TENCENT", "dn"),
    CLOUD_ALI_BACKUP("Q1_DNS_CLOUD_ALI_BACKUP", "host"),
    CLOUD_Tencent_BACKUP("Q1_DNS_CLOUD_TENCENT_BACKUP", "dn");

    /**
     * Manifest meta-data key, read again on every getServiceUrl call; nothing is cached.
     */
    private final String metaKey;

    /**
     * Name of the query parameter the provider expects the domain under.
     */
    private final String hostParam;

    Q1DNSService(String metaKey, String hostParam) {
        this.metaKey = metaKey;
        this.hostParam = hostParam;
    }

    /**
     * 配置的服务地址，未配置时为空串
     */
    public String getServiceUrl() {
        try {
            Context context = Q1ContextWrapper.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String url = metaData == null ? null : metaData.getString(metaKey);
            return url == null ? "" : url;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 查询host的完整地址，服务未配置或地址非法时为空串
     */
    public String getQueryUrl(String host) {
        String serviceUrl = getServiceUrl();
        // An empty config skips parsing, and HttpUrl.parse returns null for malformed or
        // non-http(s) input, so both cases end up as the empty string below.
        HttpUrl httpUrl = TextUtils.isEmpty(serviceUrl) ? null : HttpUrl.parse(serviceUrl);
        if (httpUrl == null) {
            return "";
        }
        // addQueryParameter keeps any existing query and percent-encodes the domain value.
        return httpUrl.newBuilder().addQueryParameter(hostParam, host).build().toString();
    }
}
