/*
 * SSLSocketFactory wrapper that creates every socket through the delegate and then limits SSL
 * sockets to TLS 1.2, while cipher suite queries pass straight through. AppUtils.enableTls12
 * installs it on OkHttp builders for devices below API 22.
 */
package app.util2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory  extends SSLSocketFactory {

    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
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
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload wraps an already connected socket, and its result goes through
        // applyProtocols like the other overloads.
        return applyProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    public final static String[] enabledProtocols = new String[] { "TLSv1.2" };
    /**
     * Non-SSL sockets come back unchanged. An SSLSocket has its enabled protocols replaced by the
     * single entry in enabledProtocols, so no other protocol can be negotiated on it.
     */
    public final Socket applyProtocols(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(enabledProtocols);
        }
        return s;
    }
}
