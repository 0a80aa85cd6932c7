/*
 * Immutable result of one HTTPDNS lookup, created by DNSServiceManager.request. DNSServiceManager
 * treats it as valid for ttl seconds from the moment the answering query started. dnsService holds
 * the name of the service that answered.
 */
package com.q1.common.net.okhttp.dns;

/**
 * 一次HTTPDNS解析结果
 */
public class DNSEntity {

    private String host;

    private String ip;

    /**
     * 给出结果的服务(Q1DNSService的名字)
     */
    private String dnsService;

    /**
     * 有效期，秒
     */
    private long ttl;

    public DNSEntity(String host, String ip, String dnsService, long ttl) {
        this.host = host;
        this.ip = ip;
        this.dnsService = dnsService;
        this.ttl = ttl;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public String getDnsService() {
        return dnsService;
    }

    public long getTtl() {
        return ttl;
    }

    @Override
    public String toString() {
        return "DNSEntity{host='" + host + "', ip='" + ip + "', dnsService='" + dnsService + "', ttl=" + ttl + '}';
    }
}
