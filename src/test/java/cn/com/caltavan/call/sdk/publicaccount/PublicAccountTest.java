/*
 * Drives the public-account API through subscribing, listing, accept status, details, messaging,
 * menus, message history, search, recommendation and complaints. zwan_PaSessSetPAUserAccount sets
 * the acting user, and later calls act as that user. Tests switch to different ids, and the last
 * test depends on which users subscribed to what. Each callback turns its output into a
 * colon-joined string in events, and each step waits for the exact string it expects. Failure
 * paths are checked through the Fail callbacks: subscribing twice, cancelling twice and
 * complaining about an unknown account.
 */
package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMainMenuInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgContent;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicAccountTest {

	private IPublicAccount publicAccount;
	private final List<String> events = new ArrayList<String>();

	/**
	 * Each override turns its output object into one string so steps can match it with a
	 * whole-string contains.
	 */
	private final BasePublicAccountCallback callback = new BasePublicAccountCallback() {
		@Override
		public void zwan_PaCbSetPaAddSubsOk(String dwSessId, ZwanPaSessAddSubsOut pOut) {
			events.add("subscribed:" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaCbSetPaAddSubsFail(String dwSessId, ZwanPaSessAddSubsOut pOut) {
			events.add("subscribeFailed:" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaCbQryUsrSubsOk(String sessId, ZwanPaSessQryUsrSubsOut pOut) {
			// One subscription gives "list:pa-repair=设备科". No subscriptions give the bare string
			// "list", which the first test uses to detect an empty list.
			StringBuilder list = new StringBuilder("list");
			for (ZwanPaInfo pa : pOut.getZwanPaInfolist()) {
				list.append(':').append(pa.getcPa_uuid()).append('=').append(pa.getcName());
			}
			events.add(list.toString());
		}

		@Override
		public void zwan_PaCbSetPaGetPubDetailOk(String dwSessId, ZwanPaSessGetPubDetailOut pOut) {
			events.add("detail:" + pOut.getZwanPaDetailInfo().getcName() + ":" + pOut.getZwanPaDetailInfo().getAcceptstatus());
		}

		@Override
		public void zwan_PaCbSetPaSetAcptStatOk(String dwSessId, ZwanPaSessSetAcptStatOut pOut) {
			events.add("accept:" + pOut.getUserId() + ":" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaMsgSendOk(String sessId) {
			events.add("sent:" + sessId);
		}

		@Override
		public void zwan_PaCbSetPaCancelSubsOk(String dwSessId, ZwanPaSessCancelSubsOut pOut) {
			events.add("cancelled:" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaCbSetPaCancelSubsFail(String dwSessId, ZwanPaSessCancelSubsOut pOut) {
			// Keyed by session id rather than account id, because the test matches it against the
			// id returned by zwan_PaSessCancelSubs.
			events.add("cancelFailed:" + dwSessId);
		}

		@Override
		public void zwan_PaCbSetPaGetPubMenuOk(String dwSessId, ZwanPaSessGetPubMenuOut pOut) {
			// Items are appended in list order, for example
			// "menu:pa-menu:premsg=历史消息:complain=投诉". An exact match therefore also checks the
			// order of the items.
			StringBuilder menu = new StringBuilder("menu:" + pOut.getPaUuid());
			for (ZwanPaMainMenuInfo item : pOut.getMenuList()) {
				menu.append(':').append(item.getZwanPaMenuInfo().getCommandid()).append('=').append(item.getZwanPaMenuInfo().getTitle());
			}
			events.add(menu.toString());
		}

		@Override
		public void zwan_PaSessSendMenuInfoOk(String dwSessId, ZwanPaSessSendMenuInfoOut pOut) {
			events.add("menuEvent:" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaCbSetPaGetPreMsgOk(String sessId, ZwanPaSessGetPrevMsgOut pOut) {
			// Message texts are joined in the order returned, so "history:pa-history:报修:催单"
			// requires oldest first.
			StringBuilder history = new StringBuilder("history:" + pOut.getPaUuid());
			for (ZwanPaMsgContent content : pOut.getZwanPaMsgContents()) {
				history.append(':').append(content.getText());
			}
			events.add(history.toString());
		}

		@Override
		public void zwan_PaCbSetPaGetPubLstOk(String dwSessId, ZwanPaSessGetPubLstOut pOut) {
			StringBuilder found = new StringBuilder("found");
			for (ZwanPaInfo pa : pOut.getZwanPaInfolist()) {
				found.append(':').append(pa.getcPa_uuid());
			}
			events.add(found.toString());
		}

		@Override
		public void zwan_PaSessGetPubLstRecmdOK(String sessId, ZwanPaSessGetPubLstRecmdOut pout) {
			// Each entry carries its recommend level, for example "recommended:pa-stock=2".
			StringBuilder recommended = new StringBuilder("recommended");
			for (ZwanPaInfo pa : pout.getZwanPaInfolist()) {
				recommended.append(':').append(pa.getcPa_uuid()).append('=').append(pa.getRecommendlevel());
			}
			events.add(recommended.toString());
		}

		@Override
		public void zwan_PaSessComplainOk(String sessId, String paUuid, String userId) {
			events.add("complained:" + paUuid);
		}

		@Override
		public void zwan_PaSessComplainFail(String sessId, String paUuid, String userId, int errorCode) {
			events.add("complainFailed:" + paUuid + ":" + errorCode);
		}
	};

	/**
	 * Subscribes the current user and waits for success. Any older "subscribed:" entry for the
	 * same uuid would satisfy the wait at once, which is why the last test clears events before
	 * subscribing to pa-stock again.
	 */
	private void subscribe(String paUuid, String name) throws Exception {
		ZwanPaSessAddSubsIn add = new ZwanPaSessAddSubsIn();
		add.setPaUuid(paUuid);
		add.setName(name);
		publicAccount.zwan_PaSessAddSubs(add);
		SdkTestSupport.await("subscribed " + paUuid, () -> events.contains("subscribed:" + paUuid));
	}

	@Before
	public void setUp() throws Exception {
		publicAccount = SdkTestSupport.initSdk().getPublicAccount();
		// pa1001 is the default user. The accept-status step expects pa1001 to come back as the
		// user id.
		publicAccount.zwan_PaSessSetPAUserAccount("pa1001");
		publicAccount.registerPublicAccountCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		publicAccount.unRegisterPublicAccountCallback(callback);
	}

	@Test
	public void subscribedAccountIsListedDetailedMessagedAndCancelled() throws Exception {
		ZwanPaSessAddSubsIn add = new ZwanPaSessAddSubsIn();
		add.setPaUuid("pa-repair");
		add.setName("设备科");
		publicAccount.zwan_PaSessAddSubs(add);
		SdkTestSupport.await("subscribed", () -> events.contains("subscribed:pa-repair"));
		// The same request is sent again for an account already subscribed to, and it must fail.
		publicAccount.zwan_PaSessAddSubs(add);
		SdkTestSupport.await("already subscribed", () -> events.contains("subscribeFailed:pa-repair"));

		ZwanPaSessQryUsrSubsIn query = new ZwanPaSessQryUsrSubsIn();
		// Asks for page 1 with up to 10 entries, which is enough for the single subscription.
		query.setPageSize(10);
		query.setPageNum(1);
		publicAccount.zwan_PaSessQryUsrSubs(query);
		SdkTestSupport.await("list", () -> events.contains("list:pa-repair=设备科"));

		ZwanPaSessSetAcptStatIn accept = new ZwanPaSessSetAcptStatIn();
		accept.setPaUuid("pa-repair");
		// Accept status 1 is set here, and the detail step then expects "detail:设备科:1".
		accept.setAcceptStatus(1);
		publicAccount.zwan_PaSessSetAcptStat(accept);
		SdkTestSupport.await("accept status", () -> events.contains("accept:pa1001:pa-repair"));

		ZwanPaSessGetPubDetailIn detail = new ZwanPaSessGetPubDetailIn();
		detail.setPaUuid("pa-repair");
		publicAccount.zwan_PaSessGetPubDetail(detail);
		SdkTestSupport.await("detail", () -> events.contains("detail:设备科:1"));

		ZwanPaSendMsgInfo message = new ZwanPaSendMsgInfo();
		message.setPaUuid("pa-repair");
		message.setText("报修");
		// The returned id is the one zwan_PaMsgSendOk echoes, so the wait matches this message.
		String messageId = publicAccount.zwan_PaSendMsg(message);
		SdkTestSupport.await("sent", () -> events.contains("sent:" + messageId));

		ZwanPaSessCancelSubsIn cancel = new ZwanPaSessCancelSubsIn();
		cancel.setPaUuid("pa-repair");
		publicAccount.zwan_PaSessCancelSubs(cancel);
		SdkTestSupport.await("cancelled", () -> events.contains("cancelled:pa-repair"));
		// The second cancel returns a fresh session id, and the failure is recognised by that id.
		String again = publicAccount.zwan_PaSessCancelSubs(cancel);
		SdkTestSupport.await("not subscribed", () -> events.contains("cancelFailed:" + again));
		publicAccount.zwan_PaSessQryUsrSubs(query);
		// Only an empty result builds the bare "list". The earlier "list:pa-repair=设备科" entry is a
		// different string, so it cannot satisfy this wait.
		SdkTestSupport.await("empty list", () -> events.contains("list"));
	}

	@Test
	public void menuOfSubscribedAccountIsListedAndItsCommandSent() throws Exception {
		// This test runs as pa4004, so pa1001's subscriptions from another test do not show up
		// here.
		publicAccount.zwan_PaSessSetPAUserAccount("pa4004");
		subscribe("pa-menu", "维修中心");

		ZwanPaSessGetPubMenuIn menu = new ZwanPaSessGetPubMenuIn();
		menu.setPaUuid("pa-menu");
		publicAccount.zwan_PaSessGetPubMenu(menu);
		// The menu must hold exactly these two commands in this order.
		SdkTestSupport.await("menu", () -> events.contains("menu:pa-menu:premsg=历史消息:complain=投诉"));

		ZwanPaSessSendMenuInfoIn command = new ZwanPaSessSendMenuInfoIn();
		command.setPaUuid("pa-menu");
		command.setCommandid("premsg");
		command.setTitle("历史消息");
		command.setType(0);
		publicAccount.zwan_PaSessSendMenuInfo(command);
		SdkTestSupport.await("menu event", () -> events.contains("menuEvent:pa-menu"));
	}

	@Test
	public void messagesSentToAccountComeBackAsPreviousMessages() throws Exception {
		publicAccount.zwan_PaSessSetPAUserAccount("pa5005");
		subscribe("pa-history", "维修记录");
		// Each send is awaited before the next, so the two messages reach the account in a fixed
		// order.
		for (String text : new String[] { "报修", "催单" }) {
			ZwanPaSendMsgInfo message = new ZwanPaSendMsgInfo();
			message.setPaUuid("pa-history");
			message.setText(text);
			String messageId = publicAccount.zwan_PaSendMsg(message);
			SdkTestSupport.await("sent " + text, () -> events.contains("sent:" + messageId));
		}

		ZwanPaSessGetPrevMsgIn history = new ZwanPaSessGetPrevMsgIn();
		history.setPaUuid("pa-history");
		history.setPagesize(10);
		history.setPagenum(1);
		publicAccount.zwan_PaSessGetPrevMsg(history);
		// No order is set here, and the expectation is both texts in sending order.
		SdkTestSupport.await("history", () -> events.contains("history:pa-history:报修:催单"));

		// With order 1 and page size 1, the single returned message must be the later one, 催单.
		history.setOrder(1);
		history.setPagesize(1);
		publicAccount.zwan_PaSessGetPrevMsg(history);
		SdkTestSupport.await("latest", () -> events.contains("history:pa-history:催单"));
	}

	@Test
	public void accountsOthersFollowAreFoundRecommendedAndComplainedAbout() throws Exception {
		// pa6006 and pa3003 both subscribe to pa-stock, then pa2002 subscribes to pa-own and
		// becomes the acting user.
		publicAccount.zwan_PaSessSetPAUserAccount("pa6006");
		subscribe("pa-stock", "库房");
		publicAccount.zwan_PaSessSetPAUserAccount("pa3003");
		// Clears the first "subscribed:pa-stock" entry so that the helper's wait needs pa3003's
		// own success.
		events.clear();
		subscribe("pa-stock", "库房");
		publicAccount.zwan_PaSessSetPAUserAccount("pa2002");
		events.clear();
		subscribe("pa-own", "本科室");

		ZwanPaSessGetPubLstIn search = new ZwanPaSessGetPubLstIn();
		search.setKeyword("库房");
		search.setPageSize(10);
		search.setPageNum(1);
		publicAccount.zwan_PaSessGetPubLst(search);
		// The exact "found:pa-stock" string requires the keyword search to return only pa-stock.
		SdkTestSupport.await("search", () -> events.contains("found:pa-stock"));

		ZwanPaSessGetPubLstRecmdIn recommend = new ZwanPaSessGetPubLstRecmdIn();
		recommend.setPageSize(1);
		recommend.setPageNum(1);
		publicAccount.zwan_PaSessGetPubLstRecmd(recommend);
		// Page size 1 allows a single entry, so pa-stock must come first. Its expected level 2
		// equals the number of users subscribed to it above.
		SdkTestSupport.await("recommended", () -> events.contains("recommended:pa-stock=2"));

		// pa2002 complains about pa-stock with reason text "广告" and empty strings for the last two
		// arguments.
		publicAccount.zwan_PaSessComplainPub("pa2002", "pa-stock", PAConstantsCode.COMPLAIN_PA, "广告", "", "");
		SdkTestSupport.await("complained", () -> events.contains("complained:pa-stock"));
		// pa-nobody was never subscribed to by anyone here, and the complaint must fail with error
		// code 404.
		publicAccount.zwan_PaSessComplainPub("pa2002", "pa-nobody", PAConstantsCode.COMPLAIN_PA, "广告", "", "");
		SdkTestSupport.await("complaint refused", () -> events.contains("complainFailed:pa-nobody:404"));
	}
}
