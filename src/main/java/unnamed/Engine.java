package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.crypto.tls.Certificate;
import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.ServerOnlyTlsAuthentication;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsClientProtocol;

/**
 * The socket that TlsSocketFactory hands out: TLS runs through Bouncy Castle's TlsClientProtocol on
 * the streams of a plain, already connected socket. The handshake is made on first use of a stream,
 * and the server's certificate chain is checked against the platform's trusted roots.
 */
public class Engine extends SSLSocket {
	final TlsSocketFactory factory;
	final TlsClientProtocol protocol;
	final String host;
	boolean handshaken;
	X509Certificate[] peerCertificates;

	Engine(TlsSocketFactory factory, TlsClientProtocol protocol, String host) {
		this.factory = factory;
		this.protocol = protocol;
		this.host = host;
	}

	@Override
	public synchronized void startHandshake() throws IOException {
		if (this.handshaken) {
			return;
		}
		this.protocol.connect(new DefaultTlsClient() {
			@Override
			public TlsAuthentication getAuthentication() throws IOException {
				return new ServerOnlyTlsAuthentication() {
					@Override
					public void notifyServerCertificate(Certificate serverCertificate) throws IOException {
						Engine.this.checkServerCertificate(serverCertificate);
					}
				};
			}
		});
		this.handshaken = true;
	}

	/**
	 * Throws unless the chain leads to a root that the platform trusts.
	 */
	void checkServerCertificate(Certificate serverCertificate) throws IOException {
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			org.bouncycastle.asn1.x509.Certificate[] list = serverCertificate.getCertificateList();
			X509Certificate[] chain = new X509Certificate[list.length];
			for (int i = 0; i < list.length; i++) {
				chain[i] = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(list[i].getEncoded()));
			}
			TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustFactory.init((KeyStore) null);
			for (TrustManager manager : trustFactory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(chain, "RSA");
					this.peerCertificates = chain;
					return;
				}
			}
			throw new IOException("no trust manager");
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * Makes the handshake now if it has not been made yet.
	 */
	void refresh() throws IOException {
		this.startHandshake();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		this.startHandshake();
		return this.protocol.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		this.startHandshake();
		return this.protocol.getOutputStream();
	}

	@Override
	public synchronized void close() {
		try {
			this.protocol.close();
		} catch (IOException e) {
			// the connection is gone either way
		}
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return null;
	}

	@Override
	public String[] getEnabledCipherSuites() {
		return null;
	}

	@Override
	public void setEnabledCipherSuites(String[] suites) {
	}

	@Override
	public String[] getSupportedProtocols() {
		return null;
	}

	@Override
	public String[] getEnabledProtocols() {
		return null;
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
	}

	@Override
	public SSLSession getSession() {
		return new SSLSession() {
			public byte[] getId() { return new byte[0]; }
			public javax.net.ssl.SSLSessionContext getSessionContext() { return null; }
			public long getCreationTime() { return 0L; }
			public long getLastAccessedTime() { return 0L; }
			public void invalidate() { }
			public boolean isValid() { return Engine.this.handshaken; }
			public void putValue(String name, Object value) { }
			public Object getValue(String name) { return null; }
			public void removeValue(String name) { }
			public String[] getValueNames() { return new String[0]; }
			public java.security.cert.Certificate[] getPeerCertificates() { return Engine.this.peerCertificates; }
			public java.security.cert.Certificate[] getLocalCertificates() { return null; }
			@SuppressWarnings("deprecation")
			public javax.security.cert.X509Certificate[] getPeerCertificateChain() { return null; }
			public java.security.Principal getPeerPrincipal() {
				return Engine.this.peerCertificates == null ? null : Engine.this.peerCertificates[0].getSubjectX500Principal();
			}
			public java.security.Principal getLocalPrincipal() { return null; }
			public String getCipherSuite() { return ""; }
			public String getProtocol() { return "TLS"; }
			public String getPeerHost() { return Engine.this.host; }
			public int getPeerPort() { return Engine.this.getPort(); }
			public int getPacketBufferSize() { return 16384; }
			public int getApplicationBufferSize() { return 16384; }
		};
	}

	@Override
	public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
	}

	@Override
	public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
	}

	@Override
	public void setUseClientMode(boolean mode) {
	}

	@Override
	public boolean getUseClientMode() {
		return true;
	}

	@Override
	public void setNeedClientAuth(boolean need) {
	}

	@Override
	public boolean getNeedClientAuth() {
		return false;
	}

	@Override
	public void setWantClientAuth(boolean want) {
	}

	@Override
	public boolean getWantClientAuth() {
		return false;
	}

	@Override
	public void setEnableSessionCreation(boolean flag) {
	}

	@Override
	public boolean getEnableSessionCreation() {
		return true;
	}
}
