package cn.com.caltavan.call.sdk.configuration;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.configuration.info.CpConfigInfo;
import com.dorvalin.heiszh.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationProvisioningTest {

	private IConfiguration configuration;
	/** The provisioning threads call back on their own threads. */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	private final IAutoCinfigCallback callback = new IAutoCinfigCallback() {
		@Override
		public void zwan_CpCbSetCpOk(CpConfigInfo info) {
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
		configuration.zwan_CliDbSetCpHttpPort(URI.create(StubServerRule.baseUrl()).getPort());
		configuration.registerAutoCinfigCallback(callback);
	}

	@After
	public void tearDown() {
		configuration.unregisterAutoCinfigCallback(callback);
	}

	@Test
	public void probeAsksForAuthentication() throws Exception {
		configuration.zwan_Cp(0, "");

		SdkTestSupport.await("auth", () -> events.contains("auth"));
	}
}
