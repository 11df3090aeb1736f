package cn.com.caltavan.call.sdk.configuration;

import static org.junit.Assert.assertEquals;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.configuration.info.CpConfigInfo;
import com.dorvalin.heiszh.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationProvisioningTest {

	private IConfiguration configuration;
	/** The provisioning threads call back on their own threads. */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Written on a provisioning thread and read by the test thread once await has seen "ok".
	 */
	private volatile CpConfigInfo config;

	private final IAutoCinfigCallback callback = new IAutoCinfigCallback() {
		@Override
		public void zwan_CpCbSetCpOk(CpConfigInfo info) {
			config = info;
			events.add("ok");
		}

		@Override
		public void zwan_CpCbSetCpAuthInd() {
			events.add("auth");
		}

		@Override
		public void zwan_CpCbSetCpFailed(int reason) {
			events.add("failed:" + reason);
		}
	};

	@Before
	public void setUp() {
		configuration = SdkTestSupport.initSdk().getConfiguration();
		configuration.zwan_CliInit();
		configuration.zwan_CliDbSetCpServerAddr("127.0.0.1");
		// Only the port is taken from the server's base URL; the host stays the loopback address
		// set above.
		configuration.zwan_CliDbSetCpHttpPort(URI.create(StubServerRule.baseUrl()).getPort());
		configuration.registerAutoCinfigCallback(callback);
	}

	@After
	public void tearDown() {
		configuration.unregisterAutoCinfigCallback(callback);
		Security.removeProvider("AndroidOpenSSL");
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.clearProperty("javax.net.ssl.trustStoreType");
	}

	@Test
	public void probeAsksForAuthentication() throws Exception {
		// The probe is expected to end with the server asking for authentication, not with a
		// config.
		configuration.zwan_Cp(0, "");

		SdkTestSupport.await("auth", () -> events.contains("auth"));
	}

	/** The config request goes over TLS (EasySSLSocketFactory), here the JDK's, as on Android the platform's. */
	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void configRequestOverTlsGivesTheAccountsConfig() throws Exception {
		// Makes "AndroidOpenSSL" resolvable in this JVM. ConscryptMode OFF keeps Robolectric from
		// installing Conscrypt in its place.
		Security.addProvider(new AndroidOpenSSL());
		// The JDK's default trust manager reads these properties, so the server's certificate from
		// this PKCS12 store is accepted.
		System.setProperty("javax.net.ssl.trustStore", new File("stubs/server/data/stubserver.p12").getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// The TLS request goes to the server's HTTPS port, while setUp has already set the host.
		configuration.zwan_CliDbSetCpHttpSSLPort(StubServerRule.httpsPort());
		configuration.zwan_CpDbSetMsisdn("+8680010001");
		configuration.zwan_CpPromptToken("YOUR_CP_TOKEN");
		// The MSISDN and token must be set before zwan_CpGetConfig, which sends the request.
		configuration.zwan_CpGetConfig();

		SdkTestSupport.await("config", () -> events.contains("ok"));
		CpConfigInfo got = config;
		// The config must describe the account 80010001, the same one SdkTestSupport logs on with.
		assertEquals("80010001", got.getUserName());
		assertEquals("ims.heis.example", got.getImsDomain());
		assertEquals("Ty_80010001", got.getUserPwd());
		assertEquals("127.0.0.1", got.getP_cscf_address());
		assertEquals(5060, got.getP_cscf_prot());
	}

	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void configRequestWithNoServerReportsTheFailure() throws Exception {
		Security.addProvider(new AndroidOpenSSL());
		// Binding to port 0 picks a free port. Closing the socket straight away leaves a port with
		// nothing listening, so the connection is refused.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		configuration.zwan_CliDbSetCpHttpSSLPort(closed);
		configuration.zwan_CpGetConfig();

		// -1 is the failure reason this test expects when no connection can be made.
		SdkTestSupport.await("failure", () -> events.contains("failed:-1"));
	}

	/**
	 * Android's platform TLS provider under the name and context that EasySSLSocketFactory asks
	 * for ("TLS" from "AndroidOpenSSL"), which the JVM lacks: the JDK's TLS, with its default
	 * disabled protocols, so only TLSv1.2 is spoken.
	 */
	public static final class AndroidOpenSSL extends Provider {
		public AndroidOpenSSL() {
			super("AndroidOpenSSL", "1.0", "Android platform TLS, for the tests");
			// Maps this provider's SSLContext "TLS" service to Tls, which the JCA creates by class
			// name through its public no-argument constructor.
			put("SSLContext.TLS", Tls.class.getName());
		}
	}

	/**
	 * Passes each SPI call on to a SunJSSE TLS context, so the JDK carries out the real
	 * handshakes.
	 */
	public static final class Tls extends SSLContextSpi {
		private final SSLContext tls;

		public Tls() throws Exception {
			// SunJSSE is named explicitly so that this provider's own "TLS" entry is not chosen
			// again, which would recurse.
			tls = SSLContext.getInstance("TLS", "SunJSSE");
		}

		@Override
		protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws KeyManagementException {
			tls.init(km, tm, random);
		}

		@Override
		protected SSLSocketFactory engineGetSocketFactory() {
			return tls.getSocketFactory();
		}

		@Override
		protected SSLServerSocketFactory engineGetServerSocketFactory() {
			return tls.getServerSocketFactory();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine() {
			return tls.createSSLEngine();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine(String host, int port) {
			return tls.createSSLEngine(host, port);
		}

		@Override
		protected SSLSessionContext engineGetServerSessionContext() {
			return tls.getServerSessionContext();
		}

		@Override
		protected SSLSessionContext engineGetClientSessionContext() {
			return tls.getClientSessionContext();
		}
	}
}
