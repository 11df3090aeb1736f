/*
 * Tests a buddy list round trip for account u2001: adding buddy 3003, loading the list, removing
 * the buddy, and loading again. The callback records add, remove and load results as strings in a
 * list that is safe to write from another thread, and each step waits for its string. It also
 * checks which first name the buddy has after a load.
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactAddressBookTest {

	private IContactAddressBook book;
	private IProFile proFile;
	/** The address book answers on the SDK's own looper thread. */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * Each result is recorded with its account and buddy, so a result for another account or buddy
	 * cannot satisfy a wait.
	 */
	private final BaseContactAddressBookCallback callback = new BaseContactAddressBookCallback() {
		@Override
		public void zwan_BuddyCbSetBuddyAddOk(String sessionid, String accountid, String buddyid) {
			events.add("added:" + accountid + ":" + buddyid);
		}

		@Override
		public void zwan_BuddyCbSetBuddyRmvOk(String sessionid, String accountid, String buddyid) {
			events.add("removed:" + accountid + ":" + buddyid);
		}

		@Override
		public void zwan_BuddysLoadOk(String sessionid, String accountid, List<String> buddyList) {
			events.add("loaded:" + accountid + ":" + buddyList);
		}
	};

	@Before
	public void setUp() throws Exception {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		book = factory.getContactAddressBook();
		proFile = factory.getProFile();
		book.registerCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		book.unregisterCallback(callback);
	}

	@Test
	public void addedBuddyIsLoadedBackAndRemoved() throws Exception {
		proFile.zwan_CprofPccNameSetFirst("u2001", "王");
		// This first name is set before the buddy is added.
		book.zwan_BuddyNameSetFirst("u2001", "3003", "小李");

		book.zwan_BuddysAddBuddy("u2001", "3003");
		SdkTestSupport.await("added", () -> events.contains("added:u2001:3003"));

		// This second name is set after the add, before the list is reloaded.
		book.zwan_BuddyNameSetFirst("u2001", "3003", "老李");
		book.zwan_BuddysLoad("u2001");
		// buddyList is printed with List.toString, so one buddy gives [3003] and an empty list
		// gives [].
		SdkTestSupport.await("loaded", () -> events.contains("loaded:u2001:[3003]"));
		// After the load, the name set before the add is read back, not the one set after it.
		assertEquals("小李", book.zwan_BuddyNameGetFirst("u2001", "3003"));

		book.zwan_BuddysRmvBuddy("u2001", "3003");
		SdkTestSupport.await("removed", () -> events.contains("removed:u2001:3003"));
		book.zwan_BuddysLoad("u2001");
		// After removal, the reload must report an empty list.
		SdkTestSupport.await("loaded empty", () -> events.contains("loaded:u2001:[]"));
	}
}
