/*
 * Supplies SSL sockets whose TLS is carried out by Bouncy Castle's TlsClientProtocol. createSocket
 * over an existing socket, and the connectTls methods, make a plain socket if none is given and
 * connect it to host and port if needed. They then wrap its streams in a TlsClientProtocol that
 * uses the factory's SecureRandom and hand it to an Engine, which is the SSLSocket returned. One
 * shared factory is kept in instance, created lazily by the static accessors.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.crypto.tls.TlsClientProtocol;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * One SecureRandom per factory, shared by every TlsClientProtocol the factory creates.
     */
    SecureRandom random = new SecureRandom();

    /**
     * Set by the first static accessor that finds it null. All six accessors read and write this
     * one field.
     */
    static TlsSocketFactory instance;

    /**
     * Creates the factory on the first call and returns the same object afterwards.
     */
    public static TlsSocketFactory getInstance() {
        if(instance == null) {
            instance = new TlsSocketFactory();
        }
        return instance;
    }

    /**
     * Same as getInstance, but throws when creation is needed and guard is -980151586. Once
     * instance is set, the guard is not checked.
     */
    public static TlsSocketFactory getInstanceChecked(int guard) {
        try {
            if(instance == null) {
                if(guard == -980151586) {
                    throw new IllegalStateException();
                }

                instance = new TlsSocketFactory();
            }

            return instance;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.al(" + ')');
        }
    }

    /**
     * Returns an Engine built from this factory, the protocol and the host name, with
     * RuntimeExceptions wrapped by Mode3.wrapError.
     */
    SSLSocket wrapSocket(String host, TlsClientProtocol protocol, int guard) {
        try {
            return new Engine(this, protocol, host);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.ab(" + ')');
        }
    }

    /**
     * A null socket is replaced by a new unconnected one, and an unconnected socket is connected
     * to host and port before TLS is laid over its streams. An already connected socket is used as
     * it is, and host is then only passed on to the Engine.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        try {
            if(null == socket) {
                // A new Socket starts unconnected, so the check below connects it.
                socket = new Socket();
            }

            if(!socket.isConnected()) {
                // connect(SocketAddress) has no timeout, so it blocks until the connection is made
                // or fails.
                socket.connect(new InetSocketAddress(host, port));
            }

            // The protocol reads and writes the plain socket's own streams, so both sockets share
            // one connection. RuntimeExceptions are wrapped, while IOExceptions pass through
            // unchanged.
            return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 1687587848);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.createSocket(" + ')');
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.getDefaultCipherSuites(" + ')');
        }
    }

    @Override
    public String[] getSupportedCipherSuites() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.getSupportedCipherSuites(" + ')');
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.createSocket(" + ')');
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.createSocket(" + ')');
        }
    }

    public static TlsSocketFactory getSharedInstance() {
        if(instance == null) {
            instance = new TlsSocketFactory();
        }

        return instance;
    }

    public Socket createPlainSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    /**
     * Package-private, so code outside the package reaches the factory through the static
     * accessors.
     */
    TlsSocketFactory() {
    }

    public static TlsSocketFactory getDefaultInstance() {
        if(instance == null) {
            instance = new TlsSocketFactory();
        }

        return instance;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.createSocket(" + ')');
        }
    }

    public static TlsSocketFactory getFactory() {
        if(instance == null) {
            instance = new TlsSocketFactory();
        }

        return instance;
    }

    public String[] getProtocolList() {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ar.createSocket(" + ')');
        }
    }

    public static TlsSocketFactory obtainInstance() {
        if(instance == null) {
            instance = new TlsSocketFactory();
        }

        return instance;
    }

    /**
     * Same steps as the layered createSocket, but RuntimeExceptions are not wrapped by
     * Mode3.wrapError; each variant passes its own guard value to wrapSocket.
     */
    public Socket connectTls(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if(null == socket) {
            socket = new Socket();
        }

        if(!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }

        return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), -217436833);
    }

    /**
     * Same as wrapSocket without the exception wrapping.
     */
    SSLSocket wrapSocketAlt(String host, TlsClientProtocol protocol) {
        return new Engine(this, protocol, host);
    }

    /**
     * Same as connectTls.
     */
    public Socket connectTlsAlt(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if(null == socket) {
            socket = new Socket();
        }

        if(!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }

        return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), -632690288);
    }

    /**
     * Same as connectTls.
     */
    public Socket connectTlsAlt2(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if(null == socket) {
            socket = new Socket();
        }

        if(!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }

        return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 1911199129);
    }

    public String[] getCipherList() {
        return null;
    }

    public String[] getCipherListAlt() {
        return null;
    }

    public String[] getCipherListAlt2() {
        return null;
    }

    public Socket createAddressSocket(InetAddress address, int port) throws IOException {
        return null;
    }

    /**
     * Same as connectTls.
     */
    public Socket connectTlsAlt3(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if(null == socket) {
            socket = new Socket();
        }

        if(!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }

        return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 1917760476);
    }

    public String[] getCipherListAlt3() {
        return null;
    }

    public String[] getCipherListAlt4() {
        return null;
    }

    public Socket createHostSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createHostSocketAlt(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createAddressSocketAlt(InetAddress address, int port) throws IOException {
        return null;
    }

    /**
     * Same as connectTls.
     */
    public Socket connectTlsAlt4(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if(null == socket) {
            socket = new Socket();
        }

        if(!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }

        return this.wrapSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 356087738);
    }

    public Socket createAddressSocketAlt2(InetAddress address, int port) throws IOException {
        return null;
    }

    public Socket createAddressSocketAlt3(InetAddress address, int port) throws IOException {
        return null;
    }

    public Socket createBoundSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundSocketAlt(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundSocketAlt2(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundSocketAlt3(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundSocketAlt4(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundAddressSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return null;
    }
}
