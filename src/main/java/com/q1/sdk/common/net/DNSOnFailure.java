/*
 * Resolves host names for OkHttp in the reverse order: the platform resolver first, then the
 * configured DNS service only when the platform call throws or finds nothing. Each step is counted
 * in the shared DnsRepository. The fallback maps the host through OkHttpUtils.getDnsIpUrl and
 * resolves the result with InetAddress.getAllByName. Failures are caught and logged, so the method
 * ends with an empty list instead of throwing.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import okhttp3.Dns;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DNS请求失败优先级按照 系统 -> DNS
 */
public class DNSOnFailure extends Q1Object.Q1HttpObject implements Dns {

    public static final String TAG = "DNSOnFailure ";

    @Override
    public List< InetAddress > lookup(String hostname) throws UnknownHostException {
        CacheFactory.obtainRepository(DnsRepository.class).addRequest();
        CacheFactory.obtainRepository(DnsRepository.class).addSystemRequest();
        List< InetAddress > inetAddresses = null;
        try {
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            // Swallowed so that a system failure falls through to the custom service instead of
            // ending the lookup.
            e.printStackTrace();
        }
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            return inetAddresses;
        }
        // The system failure is recorded before the custom attempt is counted, so the counters
        // follow the order of the attempts.
        CacheFactory.obtainRepository(DnsRepository.class).addSystemRequestFailed();
        CacheFactory.obtainRepository(DnsRepository.class).addCustomRequest();
        String dnsUrl = OkHttpUtils.getInstance().getDnsIpUrl(hostname, null);
        Q1LogUtils.d(TAG + "inetAddresses获取hostname:" + hostname + "; dnsIpUrl:" + dnsUrl, getTag());

        // An empty string from getDnsIpUrl skips resolution and goes straight to the custom
        // failure count.
        if (!TextUtils.isEmpty(dnsUrl)) {
            try {
                inetAddresses = Arrays.asList(InetAddress.getAllByName(dnsUrl));
                Q1LogUtils.d(TAG + "inetAddresses: " + inetAddresses, getTag());
                if (inetAddresses != null && !inetAddresses.isEmpty()) {
                    CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestSuccess();
                    return inetAddresses;
                }
            } catch (UnknownHostException e) {
                Q1LogUtils.e(TAG + "OkHttpServerDns异常:" + e, getTag());
            }
        }
        CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestFailed();
        // Both paths failed; an empty list is returned instead of an exception.
        return new ArrayList<>();
    }

}
