/*
 * Holds a process-wide OkHttpClient and per-host DNS service managers, and hands out fresh request
 * builders. initClient lazily creates the single instance with double-checked locking; the client
 * argument matters only on that first creation, and a null argument yields a default client. DNS
 * managers are created on the first lookup of a host and cached, and later lookups by host or by
 * resolved IP read that cache.
 */
package com.q1.common.util;

import android.text.TextUtils;

import com.q1.common.base.Q1HashMap;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PatchBuilder;
import com.q1.common.net.okhttp.builder.PatchJsonBuilder;
import com.q1.common.net.okhttp.builder.PostBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.builder.PostStringBuilder;
import com.q1.common.net.okhttp.dns.DNSEntity;
import com.q1.common.net.okhttp.dns.DNSServiceManager;
import com.q1.common.net.okhttp.dns.Q1DNSService;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 封装了okhttpBuilder的调用
 */
@SuppressWarnings("UnusedDeclaration")
public class OkHttpUtils {
    /**
     * Used for both the connect and read timeouts of the default client, in milliseconds.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;
    private static volatile OkHttpUtils sInstance;
    private OkHttpClient okHttpClient;
    private final Q1HashMap<String,DNSServiceManager> dnsServiceManagerMap = new Q1HashMap<>();
    /**
     * Shared list passed to each new DNSServiceManager; it stays null until enableDNSService sets
     * it.
     */
    private static List<Q1DNSService> dnsServices;

    public void enableDNSService(List<Q1DNSService> dnsServiceList) {
        // Managers already cached before this call were built with the earlier list.
        dnsServices = dnsServiceList;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    /**
     * 初始化OkHttpClient
     * @param okHttpClient okHttpClient
     * @return okHttpUtils
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Double-checked locking on the volatile field: the unlocked check skips synchronization
        // once created, and the locked check stops two threads from building two instances.
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return sInstance;
    }

    public static GetBuilder get(){
        return new GetBuilder();
    }

    public static PostBuilder post(){
        return new PostBuilder();
    }

    public static PatchBuilder patch(){
        return new PatchBuilder();
    }

    public static PostStringBuilder postString(){
        return new PostStringBuilder();
    }
    public static PostJsonBuilder postJson(){
        return new PostJsonBuilder();
    }
    public static PatchJsonBuilder patchJson(){
        return new PatchJsonBuilder();
    }

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            // A null client gets 10-second connect and read timeouts plus the logging interceptor.
            this.okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        } else {
            this.okHttpClient = okHttpClient;
        }
    }

    public void execute() {
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public DNSServiceManager getDnsServiceManager(String host){
        // Same double-checked pattern per host, locking on the map so each host gets only one
        // manager.
        DNSServiceManager instance = dnsServiceManagerMap.get(host);
        if(instance == null){
            synchronized (dnsServiceManagerMap){
                instance = dnsServiceManagerMap.get(host);
                if(instance == null){
                    instance = new DNSServiceManager(host,dnsServices);
                    dnsServiceManagerMap.put(host,instance);
                }
            }
        }
        return instance;
    }

    public long getDnsReqTime(String host){
        return getDnsServiceManager(host).getmDNSReqTime();
    }

    public String getDnsIpUrl(String host, ResponseCallback<DNSEntity> callback){
        return getDnsServiceManager(host).getIPUrl(callback);
    }

    public String getDnsSerIp(String host){
        String ip = "";
        // Returns the host part of the manager's DNS service URL, or an empty string if that URL
        // does not parse or has no host.
        HttpUrl httpUrl = HttpUrl.parse(getDnsServiceManager(host).getmDNSServiceUrl());
        if(httpUrl != null && !TextUtils.isEmpty(httpUrl.host())){
            ip = httpUrl.host();
        }
        return ip;
    }

    public String getHostByIp(String ip){
        // Linear scan comparing the given IP with each cached manager's IP URL, fetched with a
        // null callback; returns the first matching host in map order, or empty if none matches.
        for (Map.Entry<String, DNSServiceManager> entry : dnsServiceManagerMap.entrySet()) {
            String key = entry.getKey();
            if(TextUtils.equals(ip,entry.getValue().getIPUrl(null))){
                return key;
            }
        }
        return "";
    }
}
