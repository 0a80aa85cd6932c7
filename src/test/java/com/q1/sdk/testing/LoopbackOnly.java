package com.q1.sdk.testing;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Keeps URL connections of a run on this machine: a request to any host but 127.0.0.1 /
 * localhost goes to a proxy address on 127.0.0.1 where nothing listens, so it fails without a
 * name lookup (the X5 web core, for one, asks its vendor's config host at start).
 */
public final class LoopbackOnly extends ProxySelector {
    private static final Proxy NOWHERE = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9));

    public static void install() {
        if (!(ProxySelector.getDefault() instanceof LoopbackOnly)) {
            ProxySelector.setDefault(new LoopbackOnly());
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
        return Collections.singletonList(local ? Proxy.NO_PROXY : NOWHERE);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
