/*
 * Robolectric tests of SDK start-up, each getting the factory through SdkTestSupport.initSdk. They
 * check that initContext creates every service the factory hands out, and that zwan_CliInit writes
 * the ini file and the sound files into the app's files directory. They also check that values
 * from the settings setters can be read back both from ConfigurationParamUtil and from the
 * configuration getter.
 */
package cn.com.caltavan.call.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RcsManagerFactoryTest {

	@Test
	public void initContextCreatesEveryService() {
		RcsManagerFactory factory = SdkTestSupport.initSdk();

		assertNotNull(factory.getConfiguration());
		assertNotNull(factory.getRegister());
		assertNotNull(factory.getTelephone());
		assertNotNull(factory.getMessageService());
		assertNotNull(factory.getGroupChatService());
		assertNotNull(factory.getPublicAccount());
		assertNotNull(factory.getVideoConference());
		assertNotNull(factory.getAudioConference());
		assertNotNull(factory.getNabService());
		assertNotNull(factory.getProFile());
		assertNotNull(factory.getContactAddressBook());
		assertNotNull(factory.getExtendContact());
		assertNotNull(factory.getNabOfflineService());
	}

	@Test
	public void cliInitCopiesIniAndSoundsIntoFilesDir() {
		RcsManagerFactory factory = SdkTestSupport.initSdk();

		// A file is checked by non-zero length because File.length returns 0 for a file that does
		// not exist, so this also covers a file that was never written.
		factory.getConfiguration().zwan_CliInit();

		File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		for (String name : new String[] { "tvcall.ini", "zxup10_dtmf.wav", "detach.wav", "ringin.wav", "ringback.wav", "call_wait.wav" }) {
			assertTrue(name, new File(filesDir, name).length() > 0);
		}
		// This parameter is read back right after init, before any setter runs.
		assertEquals("5060", ConfigurationParamUtil.getParamValue("IMSSSPort"));
	}

	@Test
	public void settingsSettersAreKeptInIniAndByTheNativeLayer() {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		// The setters run after zwan_CliInit, the same order the previous test uses to create the
		// files.
		factory.getConfiguration().zwan_CliInit();

		factory.getConfiguration().zwan_CliDbSetUserName("1001");
		factory.getConfiguration().zwan_CliDbSetVideoConfServer("sip:conf@ims.test");

		assertEquals("1001", ConfigurationParamUtil.getParamValue("UserName"));
		assertEquals("sip:conf@ims.test", ConfigurationParamUtil.getParamValue("VideoConfAsUri"));
		// A key that neither setter touched must keep its value after both writes.
		assertEquals("5060", ConfigurationParamUtil.getParamValue("IMSSSPort"));
		// The stored value must also come back through the configuration's own getter.
		assertEquals("sip:conf@ims.test", factory.getConfiguration().zwan_CliDbGetVideoConfServer());
		// A missing key reads as an empty string, not null.
		assertEquals("", ConfigurationParamUtil.getParamValue("NoSuchKey"));
	}
}
