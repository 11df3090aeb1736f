package cn.com.caltavan.call.sdk.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GroupChatServiceTest {

	private IGroupChatService service;
	private final List<String> events = new ArrayList<String>();
	private String[] myChats;

	private final BaseGroupChatCallback callback = new BaseGroupChatCallback() {
		@Override
		public void onSessionStarted(String chatId) {
			events.add("started:" + chatId);
		}

		@Override
		public void onGroupChatReady(String chatId) {
			events.add("ready:" + chatId);
		}

		@Override
		public void onParticipantsUpdated(Set<GroupChatMember> partslist) {
			for (GroupChatMember member : partslist) {
				events.add("joined:" + member.getChatId() + ":" + member.getContactId());
			}
		}

		@Override
		public void onReportMessageDelivered(String chatId, String oriMessageId) {
			events.add("delivered:" + chatId + ":" + oriMessageId);
		}

		@Override
		public void onQuitConversation(String chatId, ZwanResultInfo resultInfo) {
			events.add("quit:" + chatId + ":" + resultInfo.getResult());
		}

		@Override
		public void onGetMyNewGroupChat(String[] chatIds) {
			myChats = chatIds;
		}
	};

	@Before
	public void setUp() {
		service = SdkTestSupport.initSdk().getGroupChatService();
		service.addChatListener(callback);
	}

	@After
	public void tearDown() {
		service.removeChatListener(callback);
	}

	@Test
	public void initiatedChatStartsWithItsMembersCarriesTextAndCanBeQuit() throws Exception {
		IGroupChat chat = service.initiateGroupChat(new HashSet<String>(Arrays.asList("2002", "3003")), "维修讨论");
		assertNotNull(chat);

		SdkTestSupport.await("members", () -> events.size() >= 4);
		String chatId = events.get(0).substring("started:".length());
		assertTrue(events.contains("ready:" + chatId));
		assertTrue(events.contains("joined:" + chatId + ":2002"));
		assertTrue(events.contains("joined:" + chatId + ":3003"));
		assertEquals(new HashSet<String>(Arrays.asList("2002", "3003")), service.getParticipants(chatId));

		String messageId = service.sendMessage(chatId, "设备已修复", "");
		SdkTestSupport.await("delivered", () -> events.contains("delivered:" + chatId + ":" + messageId));

		service.quitConversation(chatId);
		SdkTestSupport.await("quit", () -> events.contains("quit:" + chatId + ":0"));
	}

	@Test
	public void myGroupChatListArrivesAsChatIds() throws Exception {
		service.getMyGroupChat();

		SdkTestSupport.await("list", () -> myChats != null);
		assertEquals(5, myChats.length);
		for (String chatId : myChats) {
			assertNotNull(service.getGroupChat(chatId));
		}
	}
}
