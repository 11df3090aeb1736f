/*
 * Walks one offline contact of account u5001 through add, list, query and delete, waiting for each
 * callback before the next call. The check callback flattens its list into "checked" followed by
 * colon-joined contact ids. The query callback keeps the last result in a field for assertions.
 * After the delete, a second query must fail with result 404.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import static org.junit.Assert.assertEquals;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.nab.offline.info.ContactOfflineInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NabOfflineServiceTest {

	private INabOfflineService service;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Written by the query callback and read by the test once the queried event has been awaited.
	 */
	private ContactOfflineInfo queried;

	private final BaseNabOfflineServiceCallback callback = new BaseNabOfflineServiceCallback() {
		@Override
		public void zwan_checkNABOfflineOk(String sessionid, List<ContactOfflineInfo> list) {
			// For contacts 6001 and 6002 this builds "checked:6001:6002", and an empty list gives
			// just "checked". So "checked:6001" matches only when 6001 is the sole listed contact.
			StringBuilder ids = new StringBuilder("checked");
			for (ContactOfflineInfo info : list) {
				ids.append(':').append(info.getContactid());
			}
			events.add(ids.toString());
		}

		@Override
		public void zwan_addOfflineContactAddressOk(String sessionID, ContactOfflineInfo info) {
			events.add("added:" + info.getContactid());
		}

		@Override
		public void zwan_queryOfflineContactAddressOk(String sessionID, ContactOfflineInfo info) {
			queried = info;
			events.add("queried:" + info.getContactid());
		}

		@Override
		public void zwan_queryOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo info) {
			events.add("queryFailed:" + info.getContactid() + ":" + lResult);
		}

		@Override
		public void zwan_deleteOfflineContactAddressOk(String sessionID, ContactOfflineInfo info) {
			events.add("deleted:" + info.getContactid());
		}
	};

	@Before
	public void setUp() throws Exception {
		service = SdkTestSupport.initSdk().getNabOfflineService();
		service.registerNabOfflineServiceCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		service.unRegisterNabOfflineServiceCallback(callback);
	}

	/**
	 * Builds an info holding only account u5001 and a contact id. Queries and deletes take this
	 * key-only form.
	 */
	private static ContactOfflineInfo contact(String contactid) {
		ContactOfflineInfo info = new ContactOfflineInfo();
		info.setAccountid("u5001");
		info.setContactid(contactid);
		return info;
	}

	@Test
	public void offlineContactIsAddedListedQueriedAndDeleted() throws Exception {
		ContactOfflineInfo info = contact("6001");
		info.setFamilyname("孙工");
		info.setTel("13900000000");
		service.zwan_addOfflineContactAddress(info);
		SdkTestSupport.await("added", () -> events.contains("added:6001"));

		service.zwan_checkNABOffline("u5001");
		SdkTestSupport.await("checked", () -> events.contains("checked:6001"));

		// A fresh key-only object is passed, so the family name and tel asserted below must come
		// from the stored record.
		service.zwan_queryOfflineContactAddress(contact("6001"));
		SdkTestSupport.await("queried", () -> events.contains("queried:6001"));
		assertEquals("孙工", queried.getFamilyname());
		assertEquals("13900000000", queried.getTel());

		service.zwan_deleteOfflineContactAddress(contact("6001"));
		SdkTestSupport.await("deleted", () -> events.contains("deleted:6001"));
		// The same key is queried after the delete, and now the fail callback must report 404 for
		// 6001.
		service.zwan_queryOfflineContactAddress(contact("6001"));
		SdkTestSupport.await("gone", () -> events.contains("queryFailed:6001:404"));
	}
}
