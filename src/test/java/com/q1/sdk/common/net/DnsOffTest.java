/*
 * Starts the host with DNS strategy "0" and an HTTP DNS service configured. It then checks that
 * the SDK's OkHttp client still uses Dns.SYSTEM, that the service received no request, and that
 * DnsRepository counted no requests.
 */
package com.q1.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dns;
import standin.backend.DnsBackend;

/**
 * The DNS strategy "0" turns the HTTP DNS off: the SDK's client keeps the system resolver,
 * no service is asked, nothing is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsOffTest {

    @Test
    public void dnsOffKeepsTheSystemResolver() {
        GameHost host = new GameHost();
        // The meta-data is set before start because the SDK reads it during init. The service
        // address is also given, so a request to it would show up on the backend.
        host.metaData().putString("Q1_DNS_TYPE", "0");
        host.metaData().putString("Q1_DNS_CLOUD_ALI", host.backend.baseUrl() + DnsBackend.ALI_PATH);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        // assertSame checks that the client uses OkHttp's shared system resolver instance itself.
        assertSame(Dns.SYSTEM, OkHttpUtils.getInstance().getOkHttpClient().dns());
        assertTrue(host.backend.requests(DnsBackend.ALI_PATH).isEmpty());
        assertEquals(0, CacheFactory.obtainRepository(DnsRepository.class).getRequest());
    }
}
