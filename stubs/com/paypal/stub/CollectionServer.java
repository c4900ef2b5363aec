// Stand-in for PayPal Magnes' device-data collection endpoint: an HTTPS server on 127.0.0.1 (point the SDK at it
// with the system property "magnes.collection.url" = url()). It keeps the bodies posted to it and answers 200 "{}"
// with a correlation-id header, or the status a test sets with answer(..). Its certificate (self-signed, for
// 127.0.0.1 only) is the one the SDK stand-in's SslSocketFactoryHolder trusts.
package com.paypal.stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CollectionServer {
    private static final String KEYSTORE = "MIIEBAIBAzCCA64GCSqGSIb3DQEHAaCCA58EggObMIIDlzCCAS4GCSqGSIb3DQEHAaCCAR8EggEbMIIBFzCCARMGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTxSfo5GTgaARYEwrEZP6F2wckDpQICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEOOjhYql2p2p+/oR7xL1rRUEUGmRCTYH0lTy6a5g7uEVahFM5+Jw12aodiW8KtuVQDDRWEiu3kLk/cDEHp/zrtcDEOo/xkrYNem8Vz1el7yPsvZ8sAoL4hAmFxFBOVlTR0stMUQwHwYJKoZIhvcNAQkUMRIeEABlAG4AZABwAG8AaQBuAHQwIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5Njk0MjIzMTc3OTCCAmEGCSqGSIb3DQEHBqCCAlIwggJOAgEAMIICRwYJKoZIhvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBT5xsn0ZoaclYDEKkRJ9Frxg/d2MgICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEGN6Qib/a3kQ9NMAAxtJPS2AggHQfaAAgRyFQuYK4YEvY8NWoF+NorajWepBb+xvXO0V9fN4smpzYaHsoVBVSzBGaao7iZe+B0UkRNMA+Scir+xys208iivm74m95YqrO1j4DsrcYMi+Gqvdma4dIACGnu8lvw+nLFDNHauslQD8/vblYZoGL88eid5ivQbODjoUAWCg72lBKZ8U4sG8f0xxXEL+luoPRvrybT4ERfXiGQCLDUu4JqvAhkPMlw4t7dz0odsA847KTCzSxWeMjKHQcGXqm4Q2n2AYVjy2htAVWeYeAsX1abKieGVp24GHxUv6SjuP+AHhNaq7E5ZHVO3KlzbGdWN6XXjCNDAw26BA1jWL7KKUP6wTCB5VkvukANl2y5Wst7/IBK2IRQklzrlqEUtfVwmjoD8kDA9mSiuHXsqilQ7tqfwUCuKoS52XlQLUzo5fCruGLJJpn5t08IK68SOy3c6LWJaDKubWPAJPo49YyL67v8SND0m4jKFkImGR1KdgSvATwWPJfmUf7rwRPmwg18/Lf5zJ5/KFrhLgtDIXBDMwmR56n4lyUcn5+l/1IZ6iD1R6dlKI1gEaaAfjSqhne1OhP8wj9Qi494JEZFGKMeGHpIHaDe/r9jLDhUsZNKkwTTAxMA0GCWCGSAFlAwQCAQUABCBwYM/PhJ5fB0PPp0tXDHFsy8pasUCHFWRw695eOjJiHwQUnZMsYYPgkIqAlSkDVTKBwNEKL5UCAicQ";
    private static final char[] PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final List<String> bodies = new ArrayList<>();
    private volatile int status = 200;

    public CollectionServer() throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (bodies) {
                bodies.add(body);
                bodies.notifyAll();
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("correlation-id", "standin-" + bodies.size());
            exchange.sendResponseHeaders(status, status == 200 ? answer.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) out.write(answer);
            }
        });
        server.start();
    }

    /** The certificate this endpoint serves. */
    public static Certificate certificate() throws Exception {
        return keyStore().getCertificate("endpoint");
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), PASSWORD);
        return store;
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/r/v1/device/client-metadata";
    }

    public void answer(int status) {
        this.status = status;
    }

    /** Waits up to the timeout for the count-th body posted (1-based); null if none came. */
    public String awaitBody(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (bodies) {
            while (bodies.size() < count && System.currentTimeMillis() < end) bodies.wait(50);
            return bodies.size() >= count ? bodies.get(count - 1) : null;
        }
    }

    public void stop() {
        server.stop(0);
    }
}
