/*
 * Round-trips a personal card. Fields and an icon are set locally and uploaded, then a field is
 * changed locally and the card is reloaded, and the uploaded values must come back. Upload and
 * load each return a session id that the callback records, so every wait matches its own request.
 * setUp points the NAB service's icon directory at a temp folder before the profile object is
 * used.
 */
package cn.com.caltavan.call.sdk.nab;

import static org.junit.Assert.assertEquals;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProFileTest {

	private IProFile proFile;
	private final List<String> events = new ArrayList<String>();

	private final BaseProFileCallback callback = new BaseProFileCallback() {
		@Override
		public void zwan_CprofCbSetPccAllUploadOk(String sessionID, String accountid) {
			events.add("uploaded:" + sessionID + ":" + accountid);
		}

		@Override
		public void zwan_CprofCbSetPccAllLoadOk(String sessionID, String accountid) {
			events.add("loaded:" + sessionID + ":" + accountid);
		}

		@Override
		public void zwan_CprofCbSetPccAllLoadFail(String sessionID, String accountid) {
			events.add("loadFailed:" + sessionID);
		}
	};

	@Before
	public void setUp() throws Exception {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		// The icon directory lives under java.io.tmpdir, so the test writes nowhere outside the
		// temp area.
		File iconDir = new File(System.getProperty("java.io.tmpdir"), "nabicon");
		factory.getNabService().zwan_CliprocSetIconFilePath(iconDir.getPath());
		proFile = factory.getProFile();
		proFile.registerCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		proFile.unregisterCallback(callback);
	}

	@Test
	public void uploadedCardIsLoadedBackOverLocalChanges() throws Exception {
		// A three-byte temp file gives zwan_CprofPccSetIcon an existing path to use.
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		proFile.zwan_CprofPccNameSetFirst("u1001", "张");
		proFile.zwan_CprofPccTelSetTel("u1001", "13800000000");
		proFile.zwan_CprofPccSetIcon("u1001", photo.getPath());

		String uploadSession = proFile.zwan_CprofPccUploadAll("u1001");
		SdkTestSupport.await("uploaded", () -> events.contains("uploaded:" + uploadSession + ":u1001"));

		// The first name is changed after the upload, so the assertion below only passes if
		// loadAll replaced local data with the uploaded card.
		proFile.zwan_CprofPccNameSetFirst("u1001", "李");
		String loadSession = proFile.zwan_CprofPccloadAll("u1001");
		SdkTestSupport.await("loaded", () -> events.contains("loaded:" + loadSession + ":u1001"));
		assertEquals("张", proFile.zwan_CprofPccNameGetFirst("u1001"));
		assertEquals("13800000000", proFile.zwan_CprofPccTelGetTel("u1001"));
	}

	@Test
	public void loadOfAnUnknownAccountFails() throws Exception {
		// u9999 has never uploaded a card, so the load must fail. The failure string holds only
		// the session id returned here.
		String loadSession = proFile.zwan_CprofPccloadAll("u9999");

		SdkTestSupport.await("load failed", () -> events.contains("loadFailed:" + loadSession));
	}
}
