package com.q1.sdk.testing;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps URL connections of a run on this machine: a request to any host but 127.0.0.1 /
 * localhost goes to a proxy address on 127.0.0.1 where nothing listens, so it fails without a
 * name lookup (the X5 web core, for one, asks its vendor's config host at start); a host routed to
 * a stand-in (route) goes to that stand-in's proxy address.
 */
public final class LoopbackOnly extends ProxySelector {
    private static final Proxy NOWHERE = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9));
    private static final Map<String, Proxy> ROUTES = new ConcurrentHashMap<>();

    public static void install() {
        if (!(ProxySelector.getDefault() instanceof LoopbackOnly)) {
            ProxySelector.setDefault(new LoopbackOnly());
        }
    }

    /** Sends the requests to that host through the stand-in's HTTP proxy address. */
    public static void route(String host, InetSocketAddress standIn) {
        install();
        ROUTES.put(host, new Proxy(Proxy.Type.HTTP, standIn));
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
        Proxy routed = host == null ? null : ROUTES.get(host);
        return Collections.singletonList(local ? Proxy.NO_PROXY : routed != null ? routed : NOWHERE);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
