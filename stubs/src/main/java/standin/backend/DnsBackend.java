/*
 * Part of the stand-in for the maker's backend, for tests and the example: the HTTP DNS services
 * the SDK asks (Q1DNSService, their query URLs set by the Q1_DNS_CLOUD_* meta-data). The Ali-style
 * path takes "host" and answers JSON {"host":..,"ips":[..],"ttl":..}; the Tencent-style path takes
 * "dn" and answers text "ip;ip,ttl". A name answers the address a test recorded for it, an IP
 * literal answers itself, any other name answers no address.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsBackend {
    public static final String ALI_PATH = "/httpdns/ali/d";
    public static final String TENCENT_PATH = "/httpdns/tencent/d";
    public static final long TTL = 60;

    private static final Map<BackendStandIn, DnsBackend> INSTANCES = new ConcurrentHashMap<>();

    private final Map<String, String> records = new ConcurrentHashMap<>();

    private DnsBackend() {
    }

    public static void install(BackendStandIn backend) {
        final DnsBackend dns = new DnsBackend();
        INSTANCES.put(backend, dns);
        backend.handle(ALI_PATH, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                String host = request.query("host");
                List<String> ips = new ArrayList<>();
                String ip = dns.resolve(host);
                if (ip != null) {
                    ips.add(ip);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("host", host);
                answer.put("ips", ips);
                answer.put("ttl", TTL);
                return Reply.json(answer);
            }
        });
        backend.handle(TENCENT_PATH, new Handler() {
            @Override
            public Reply handle(RecordedRequest request) {
                String ip = dns.resolve(request.query("dn"));
                return Reply.text(ip == null ? "" : ip + "," + TTL);
            }
        });
    }

    public static DnsBackend of(BackendStandIn backend) {
        return INSTANCES.get(backend);
    }

    /**
     * name resolves to ip from now on.
     */
    public DnsBackend record(String name, String ip) {
        records.put(name, ip);
        return this;
    }

    private String resolve(String host) {
        if (host == null) {
            return null;
        }
        if (host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return host;
        }
        return records.get(host);
    }
}
