/*
 * Supplies TLS sockets to Apache HttpClient, restricting each socket to TLSv1.2 and checking the
 * server's host name with the platform default verifier after the handshake. One SSLContext from
 * the AndroidOpenSSL provider, initialised with default key and trust managers, is created on
 * first use and reused by both createSocket methods. connectSocket takes its timeouts from the
 * request parameters, optionally binds a local address, connects, then verifies the host. Any
 * IOException along the way closes the socket before it is rethrown. All instances compare equal.
 */
package com.talletia.modp.util.http;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This class implements a simple <code>LayeredSocketFactory</code> and 
 * <code>SocketFactory</code>. The digital certificates are checked by the platform's default
 * trust managers and host name verifier.
 */

public final class EasySSLSocketFactory implements LayeredSocketFactory {
	/**
     * TLSv1.2.
     */
    private static final String TLS_V1_2 = "TLSv1.2";
	
	/**
	 * The SSL context.
	 */
	private SSLContext sslContext = null;

	public EasySSLSocketFactory() {
		super();
	}

	/**
	 * Creates the SSL context for this class.
	 */
	private static SSLContext createSSLContext2() throws IOException {
		Log.d("EasySSLSocketFactory", "createSSLContext()");
		SSLContext sslcontext = null;
		try {
			sslcontext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
			// Null arguments make the context use the default key managers, trust managers and
			// random source.
			sslcontext.init(null, null, null);
		} catch (NoSuchAlgorithmException e) {
			Log.e("createEasySSLContext()", e.getMessage());
			throw new IOException(e.getMessage());
		} catch (NoSuchProviderException e) {
			Log.e("createEasySSLContext()", e.getMessage());
			throw new IOException(e.getMessage());
		} catch (KeyManagementException e) {
			Log.e("createEasySSLContext()", e.getMessage());
			throw new IOException(e.getMessage());
		} catch (Exception e) {
			Log.e("createEasySSLContext()", e.getMessage());
			throw new IOException(e.getMessage());
		}
		return sslcontext;
	}

	/**
	 * Verifies that the peer certificate of the socket matches the host name.
	 */
	private static void verifyHostname(SSLSocket sslSocket, String host) throws IOException {
		// The handshake is forced here so the session holds the peer certificates before the host
		// name is checked; on a mismatch the socket is closed and SSLPeerUnverifiedException,
		// itself an IOException, is thrown.
		sslSocket.startHandshake();
		SSLSession session = sslSocket.getSession();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
			sslSocket.close();
			throw new SSLPeerUnverifiedException("Host name " + host + " could not be verified");
		}
	}

	/**
	 * Get the SSLContext for this class.
	 */
	private SSLContext getSSLContext() throws IOException {
		// Created lazily on the first socket request and kept for this instance.
		if (this.sslContext == null) {
			this.sslContext = createSSLContext2();
		}
		return this.sslContext;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public final Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		Log.d("EasySSLSocketFactory", "connectSocket():connTimeout is....."
				+ connTimeout + ";soTimeout is ...." + soTimeout);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());
		Log.d("EasySSLSocketFactory", "connectSocket():host is..." + host
				+ ";port is ...." + port + ";localPort is ..." + localPort);
		// Binding happens only when a local address or a positive port is given; a negative port
		// becomes 0, letting the system pick one.
		if ((localAddress != null) || (localPort > 0)) {
			if (localPort < 0) {
				localPort = 0; 
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslsock.bind(isa);
		}
		try {
			sslsock.connect(remoteAddress, connTimeout);
			// The read timeout is applied only after connect, which uses the separate connection
			// timeout.
			sslsock.setSoTimeout(soTimeout);
			verifyHostname(sslsock, host);
		} catch (IOException e) {
			try {
				sslsock.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		return sslsock;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public final Socket createSocket() throws IOException {
		SSLContext sc = getSSLContext();
		SSLSocketFactory factory = sc.getSocketFactory();
		SSLSocket sslSocket = (SSLSocket) factory.createSocket();
		String[] temp = new String[] { EasySSLSocketFactory.TLS_V1_2 };
		// Replaces the provider's default protocol list, so servers that do not offer TLSv1.2 fail
		// the handshake.
		sslSocket.setEnabledProtocols(temp);
		Log.d("EasySSLSocketFactory", " createSocket()");
		return sslSocket;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public final boolean isSecure(Socket socket) throws IllegalArgumentException {
		Log.d("EasySSLSocketFactory", "isSecure()");
		return true;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, such as one tunnelled through a proxy, and
		// verifies the host at once because no separate connect step follows.
		SSLSocket sslSocket = (SSLSocket) getSSLContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		String[] temp = new String[] { EasySSLSocketFactory.TLS_V1_2 };
		sslSocket.setEnabledProtocols(temp);
		Log.d("EasySSLSocketFactory", "createSocket():host  is..." + host
				+ ";port is ..." + port + ";autoClose is..." + autoClose);
		try {
			verifyHostname(sslSocket, host);
		} catch (IOException e) {
			try {
				sslSocket.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		return sslSocket;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Equality depends only on the class, matching hashCode, so any two instances are
		// interchangeable as keys.
		return obj.getClass().equals(EasySSLSocketFactory.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int hashCode() {
		return EasySSLSocketFactory.class.hashCode();
	}

}
