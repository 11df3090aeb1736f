package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsOut;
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
			events.add("accept:" + pOut.getPaUuid());
		}

		@Override
		public void zwan_PaMsgSendOk(String sessId) {
			events.add("sent:" + sessId);
		}

		@Override
		public void zwan_PaCbSetPaCancelSubsOk(String dwSessId, ZwanPaSessCancelSubsOut pOut) {
			events.add("cancelled:" + pOut.getPaUuid());
		}
	};

	@Before
	public void setUp() throws Exception {
		publicAccount = SdkTestSupport.initSdk().getPublicAccount();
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
		publicAccount.zwan_PaSessAddSubs(add);
		SdkTestSupport.await("already subscribed", () -> events.contains("subscribeFailed:pa-repair"));

		ZwanPaSessQryUsrSubsIn query = new ZwanPaSessQryUsrSubsIn();
		query.setPageSize(10);
		query.setPageNum(1);
		publicAccount.zwan_PaSessQryUsrSubs(query);
		SdkTestSupport.await("list", () -> events.contains("list:pa-repair=设备科"));

		ZwanPaSessSetAcptStatIn accept = new ZwanPaSessSetAcptStatIn();
		accept.setPaUuid("pa-repair");
		accept.setAcceptStatus(1);
		publicAccount.zwan_PaSessSetAcptStat(accept);
		SdkTestSupport.await("accept status", () -> events.contains("accept:pa-repair"));

		ZwanPaSessGetPubDetailIn detail = new ZwanPaSessGetPubDetailIn();
		detail.setPaUuid("pa-repair");
		publicAccount.zwan_PaSessGetPubDetail(detail);
		SdkTestSupport.await("detail", () -> events.contains("detail:设备科:1"));

		ZwanPaSendMsgInfo message = new ZwanPaSendMsgInfo();
		message.setPaUuid("pa-repair");
		message.setText("报修");
		String messageId = publicAccount.zwan_PaSendMsg(message);
		SdkTestSupport.await("sent", () -> events.contains("sent:" + messageId));

		ZwanPaSessCancelSubsIn cancel = new ZwanPaSessCancelSubsIn();
		cancel.setPaUuid("pa-repair");
		publicAccount.zwan_PaSessCancelSubs(cancel);
		SdkTestSupport.await("cancelled", () -> events.contains("cancelled:pa-repair"));
		publicAccount.zwan_PaSessQryUsrSubs(query);
		SdkTestSupport.await("empty list", () -> events.contains("list"));
	}
}
