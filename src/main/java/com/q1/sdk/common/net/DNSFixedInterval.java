/*
 * Resolves host names for OkHttp by asking the configured DNS service first and the platform
 * resolver second, counting every attempt and outcome in the shared DnsRepository. lookup maps the
 * host to an address string with OkHttpUtils.getDnsIpUrl and resolves it with
 * InetAddress.getAllByName. It moves to Dns.SYSTEM only when that string is empty, the call
 * throws, or no addresses come back. Neither failure escapes as an exception.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import okhttp3.Dns;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DNS解析优先级按照 DNS -> 系统
 */
public class DNSFixedInterval extends Q1Object.Q1HttpObject implements Dns {

    public static final String TAG = "OkHttpServerDns ";

    @Override
    public List< InetAddress > lookup(String hostname) throws UnknownHostException {
        // The request number returned here is used only to tag the failure log line at the end.
        final int count = CacheFactory.obtainRepository(DnsRepository.class).addRequest();
        CacheFactory.obtainRepository(DnsRepository.class).addCustomRequest();
        List< InetAddress > inetAddresses = Collections.emptyList();
        String dnsUrl = OkHttpUtils.getInstance().getDnsIpUrl(hostname, null);
        Q1LogUtils.d(TAG + "inetAddresses获取hostname:" + hostname + "; dnsIpUrl:" + dnsUrl, getTag());
        if (!TextUtils.isEmpty(dnsUrl)) {
            try {
                inetAddresses = Arrays.asList(InetAddress.getAllByName(dnsUrl));
                Q1LogUtils.d(TAG + "inetAddresses: " + GsonUtils.toJson(inetAddresses), getTag());
                if (inetAddresses != null && !inetAddresses.isEmpty()) {
                    CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestSuccess();
                    return inetAddresses;
                }
            } catch (UnknownHostException e) {
                Q1LogUtils.e(TAG + "OkHttpServerDns异常:" + e, getTag());
            }
        }
        // Reached when the string was empty, getAllByName threw, or the list was empty; the custom
        // failure is counted before the system attempt starts.
        CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestFailed();
        CacheFactory.obtainRepository(DnsRepository.class).addSystemRequest();
        try {
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            // Swallowed so that a system failure reaches the empty-list check below and gets
            // counted there.
            e.printStackTrace();
        }
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            return inetAddresses;
        }
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "[" + count + "] hostname : " + hostname + " 系统DNS解析失败");
        CacheFactory.obtainRepository(DnsRepository.class).addSystemRequestFailed();
        // With both resolvers failed the caller receives an empty list rather than an exception.
        return new ArrayList<>();
    }

}
