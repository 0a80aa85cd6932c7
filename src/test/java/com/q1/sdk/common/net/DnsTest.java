package com.q1.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.net.HttpHelper;
import com.q1.common.net.okhttp.OkHttpExecuteClient;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Dns;
import standin.backend.DnsBackend;

/**
 * With the DNS strategy "1" (HTTP DNS first) and an HTTP DNS service in the manifest, the
 * start asks the service for the backend's domain and the SDK's HTTP clients resolve through
 * DNSFixedInterval: a name the service knows gets its address, any other falls back to the system
 * resolver; DnsRepository counts each.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsTest {

    @Test
    public void theStartResolvesThroughTheHttpDnsAndFallsBackToTheSystem() throws Exception {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_DNS_TYPE", "1");
        host.metaData().putString("Q1_DNS_CLOUD_ALI", host.backend.baseUrl() + DnsBackend.ALI_PATH);
        DnsBackend.of(host.backend).record("api.game.test", "127.0.0.1");
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        GameHost.await("dns query", () -> !host.backend.requests(DnsBackend.ALI_PATH).isEmpty());
        assertEquals("127.0.0.1", host.backend.requests(DnsBackend.ALI_PATH).get(0).query("host"));
        Dns dns = OkHttpUtils.getInstance().getOkHttpClient().dns();
        assertTrue(String.valueOf(dns), dns instanceof DNSFixedInterval);
        assertTrue(HttpHelper.getInstance().getHttpClient() instanceof OkHttpExecuteClient);
        DnsRepository counts = CacheFactory.obtainRepository(DnsRepository.class);
        assertTrue(counts.getRequest() > 0);

        // a name the service knows, once it answered
        GameHost.await("api.game.test resolved",
                () -> !OkHttpUtils.getInstance().getDnsIpUrl("api.game.test", null).isEmpty());
        int success = counts.getCustomRequestSuccess();
        List<InetAddress> known = dns.lookup("api.game.test");
        assertEquals("127.0.0.1", known.get(0).getHostAddress());
        assertEquals(success + 1, counts.getCustomRequestSuccess());

        // a name it does not know: the system resolver answers
        int system = counts.getSystemRequest();
        int failed = counts.getCustomRequestFailed();
        List<InetAddress> fallback = dns.lookup("localhost");
        assertTrue(fallback.get(0).isLoopbackAddress());
        assertEquals(system + 1, counts.getSystemRequest());
        assertEquals(failed + 1, counts.getCustomRequestFailed());
    }
}
