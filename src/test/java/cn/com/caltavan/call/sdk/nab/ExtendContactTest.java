/*
 * Tests extended contacts by having account u4001 upload its own card through IProFile, and then
 * having u4002 find that card and load it as a buddy's extended card. Both callbacks append tagged
 * strings to one shared events list. Each step waits on SdkTestSupport.await for its string before
 * the next call, so the upload finishes before the find, and the find before the load. setUp
 * registers both callbacks and marks the SDK logged on, and tearDown unregisters them.
 */
package cn.com.caltavan.call.sdk.nab;

import static org.junit.Assert.assertEquals;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExtendContactTest {

	private IExtendContact extendContact;
	private IProFile proFile;
	/** The address book answers on the SDK's own looper thread. */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * Each outcome is encoded as "kind:id:detail" so a step can check it with a whole-string
	 * contains. The found entry carries the duty, which proves the uploaded field travelled with
	 * the card.
	 */
	private final IExtendContactCallback callback = new IExtendContactCallback() {
		@Override
		public void zwan_BuddysLoadOk(String sessionID, String accountid, String contactid) {
			events.add("loaded:" + accountid + ":" + contactid);
		}

		@Override
		public void zwan_BuddysLoadFail(String sessionid, String accountid, String contactid) {
			events.add("loadFailed:" + accountid + ":" + contactid);
		}

		@Override
		public void zwan_BuddysFindBuddyFailed(String sessionID, int lResult, ContactAddressInfo contactAddressInfo) {
			// The result code is part of the string, so the unknown-account test can require the
			// exact value 404.
			events.add("notFound:" + contactAddressInfo.getContactid() + ":" + lResult);
		}

		@Override
		public void zwan_BuddysFindBuddyOk(String sessionID, ContactAddressInfo contactAddressInfo) {
			events.add("found:" + contactAddressInfo.getContactid() + ":" + contactAddressInfo.getDuty());
		}
	};

	private final BaseProFileCallback profileCallback = new BaseProFileCallback() {
		@Override
		public void zwan_CprofCbSetPccAllUploadOk(String sessionID, String accountid) {
			events.add("cardUploaded:" + accountid);
		}
	};

	@Before
	public void setUp() throws Exception {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		extendContact = factory.getExtendContact();
		proFile = factory.getProFile();
		extendContact.registerCallback(callback);
		proFile.registerCallback(profileCallback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		extendContact.unregisterCallback(callback);
		proFile.unregisterCallback(profileCallback);
	}

	@Test
	public void uploadedCardIsFoundAndLoadedAsABuddysExtendedCard() throws Exception {
		// The find below expects "found:u4001:工程师", so the duty must be set and the whole card
		// uploaded first.
		proFile.zwan_CprofPccCareerSetDuty("u4001", "工程师");
		proFile.zwan_CprofPccUploadAll("u4001");
		SdkTestSupport.await("card uploaded", () -> events.contains("cardUploaded:u4001"));

		extendContact.zwan_BuddysFindBuddy("u4002", "u4001");
		SdkTestSupport.await("found", () -> events.contains("found:u4001:工程师"));

		// An address-book first name for u4002's entry of u4001 is set before the load is
		// requested.
		RcsManagerFactory.getInstance().getContactAddressBook().zwan_BuddyNameSetFirst("u4002", "u4001", "小赵");
		extendContact.zwan_BuddysLoad("u4002", "u4001");
		SdkTestSupport.await("loaded", () -> events.contains("loaded:u4002:u4001"));
		// Once the loaded event has arrived, the duty is read back synchronously from u4002's view
		// of u4001.
		assertEquals("工程师", extendContact.zwan_BuddyCareerGetDuty("u4002", "u4001"));
	}

	@Test
	public void unknownAccountIsNotFound() throws Exception {
		extendContact.zwan_BuddysFindBuddy("u4002", "u4999");

		// u4999 never uploaded a card, so the find must fail with result 404.
		SdkTestSupport.await("not found", () -> events.contains("notFound:u4999:404"));
	}
}
