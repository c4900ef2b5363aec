// Stand-in for PayPal Magnes' pinned TLS socket factory (lib.android.paypal.com.magnessdk.network.base.SslSocketFactoryHolder):
// it trusts only the certificate of the collection endpoint stand-in (com.paypal.stub.CollectionServer), where the
// real SDK pins PayPal's.
package lib.android.paypal.com.magnessdk.network.base;

import com.paypal.stub.CollectionServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

final class SslSocketFactoryHolder extends SSLSocketFactory {
    private static SslSocketFactoryHolder instance;
    private final SSLSocketFactory delegate;

    private SslSocketFactoryHolder(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    static synchronized SslSocketFactoryHolder getInstance() throws SSLException {
        if (instance == null) {
            try {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                trusted.setCertificateEntry("endpoint", CollectionServer.certificate());
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(trusted);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, trust.getTrustManagers(), null);
                instance = new SslSocketFactoryHolder(tls.getSocketFactory());
            } catch (Exception e) {
                throw new SSLException(e);
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
