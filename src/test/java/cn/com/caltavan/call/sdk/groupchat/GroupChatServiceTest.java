/*
 * Tests group chats end to end while logged on: starting a chat with members, sending text and a
 * file, quitting, and adding, removing and renaming members. It also covers receiving a member's
 * message, handing over the chairman role, and accepting an invitation from the network. The
 * callback records events as strings in events, except the chat list, which goes to myChats; the
 * tests wait on these with SdkTestSupport.await. A started chat's id is cut from the first event,
 * which must be "started:<id>". setUp logs on before adding the listener, and tearDown removes the
 * listener before logging off.
 */
package cn.com.caltavan.call.sdk.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMember;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GroupChatServiceTest {

	private IGroupChatService service;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Set by onGetMyNewGroupChat; it stays null until that list arrives.
	 */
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
			// Adds one event per member, so a chat started with two members adds two joined
			// strings.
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
		public void onInviteParticipants(String chatId, ZwanResultInfo resultInfo) {
			events.add("invited:" + chatId + ":" + resultInfo.getResult());
		}

		@Override
		public void onRemoveParticipants(String chatId, ZwanResultInfo resultInfo) {
			events.add("removed:" + chatId + ":" + resultInfo.getResult());
		}

		@Override
		public void onParticipantLeft(String chatId, String contactId) {
			events.add("left:" + chatId + ":" + contactId);
		}

		@Override
		public void onNickNameChanged(String chatId, String contactId, String nickname, ZwanResultInfo resultInfo) {
			events.add("nick:" + chatId + ":" + contactId + ":" + nickname + ":" + resultInfo.getResult());
		}

		@Override
		public void onNewGroupChat(String chatId) {
			events.add("new:" + chatId);
		}

		@Override
		public void onChairmenChanged(String chatId, String chairMan, IGroupChatService.ChatStatusEnum errEnum) {
			events.add("chairman:" + chatId + ":" + chairMan + ":" + errEnum);
		}

		@Override
		public void onGetMyNewGroupChat(String[] chatIds) {
			myChats = chatIds;
		}

		@Override
		public void onNewMessage(String chatId, GroupChatMessage message) {
			events.add("message:" + chatId + ":" + message.getContactId() + ":" + message.getText());
		}
	};

	@Before
	public void setUp() throws Exception {
		service = SdkTestSupport.initSdk().getGroupChatService();
		SdkTestSupport.setLoggedOn(true);
		service.addChatListener(callback);
	}

	@After
	public void tearDown() throws Exception {
		service.removeChatListener(callback);
		SdkTestSupport.setLoggedOn(false);
	}

	@Test
	public void initiatedChatStartsWithItsMembersCarriesTextAndFilesAndCanBeQuit() throws Exception {
		IGroupChat chat = service.initiateGroupChat(new HashSet<String>(Arrays.asList("2002", "3003")), "维修讨论");
		assertNotNull(chat);

		// Four events are awaited: started, ready, and one joined for each of the two members. The
		// id is cut from the first, so "started:abc" gives "abc".
		SdkTestSupport.await("members", () -> events.size() >= 4);
		String chatId = events.get(0).substring("started:".length());
		assertTrue(events.contains("ready:" + chatId));
		assertTrue(events.contains("joined:" + chatId + ":2002"));
		assertTrue(events.contains("joined:" + chatId + ":3003"));
		// The participant set here holds only the two members given at start.
		assertEquals(new HashSet<String>(Arrays.asList("2002", "3003")), service.getParticipants(chatId));

		// sendMessage returns the message id that the delivery report later names.
		String messageId = service.sendMessage(chatId, "设备已修复", "");
		SdkTestSupport.await("delivered", () -> events.contains("delivered:" + chatId + ":" + messageId));

		// Only the path of a new, empty temporary file is passed.
		File photo = File.createTempFile("repair", ".jpg");
		String fileMessageId = service.sendGroupMultMessage(chatId, photo.getPath(), "", IGroupChatService.MessageTypeEnum.IMAGE);
		SdkTestSupport.await("file delivered", () -> events.contains("delivered:" + chatId + ":" + fileMessageId));

		service.quitConversation(chatId);
		// The quit report must carry result 0.
		SdkTestSupport.await("quit", () -> events.contains("quit:" + chatId + ":0"));
	}

	@Test
	public void membersAreAddedRemovedAndRenamed() throws Exception {
		service.initiateGroupChat(new HashSet<String>(Arrays.asList("2002")), "巡检");
		// With one member, three events are awaited: started, ready and one joined.
		SdkTestSupport.await("ready", () -> events.size() >= 3);
		String chatId = events.get(0).substring("started:".length());

		service.addParticipants(chatId, new HashSet<String>(Arrays.asList("4004")));
		// Both the invite result and the new member's joined event are awaited, because each
		// arrives as its own callback.
		SdkTestSupport.await("invited", () -> events.contains("invited:" + chatId + ":0") && events.contains("joined:" + chatId + ":4004"));
		assertTrue(service.getParticipants(chatId).contains("4004"));

		service.removeParticipants(chatId, new HashSet<String>(Arrays.asList("2002")));
		// Removal must produce both the remove result and a left event for 2002, leaving only
		// 4004.
		SdkTestSupport.await("removed", () -> events.contains("removed:" + chatId + ":0") && events.contains("left:" + chatId + ":2002"));
		assertEquals(new HashSet<String>(Arrays.asList("4004")), service.getParticipants(chatId));

		service.modifyNickName(chatId, "4004", "李工");
		SdkTestSupport.await("nick", () -> events.contains("nick:" + chatId + ":4004:李工:0"));
	}

	@Test
	public void aMembersMessageReachesTheUserWithItsTextAndTheGroupIsAmongTheUsersGroups() throws Exception {
		service.initiateGroupChat(new HashSet<String>(Arrays.asList("2002", "3003")), "科室群");
		SdkTestSupport.await("members", () -> events.size() >= 4);
		String chatId = events.get(0).substring("started:".length());

		// Member 2002 sends text into the chat, and it must reach onNewMessage with its sender and
		// text.
		GroupChatNative.memberSends(chatId, "2002", "监护仪已送修");
		SdkTestSupport.await("message", () -> events.contains("message:" + chatId + ":2002:监护仪已送修"));

		service.getMyGroupChat();
		// The chat list arrives by callback, not as a return value, so the test waits until
		// myChats is set.
		SdkTestSupport.await("list", () -> myChats != null);
		assertTrue(Arrays.asList(myChats).contains(chatId));
	}

	@Test
	public void chairmanIsHandedToAMember() throws Exception {
		service.initiateGroupChat(new HashSet<String>(Arrays.asList("2002", "3003")), "交接");
		SdkTestSupport.await("ready", () -> events.size() >= 4);
		String chatId = events.get(0).substring("started:".length());

		service.setChairman(chatId, "3003");
		// The handover is confirmed twice: by the OK status in the event and by the chat's
		// chairman getter.
		SdkTestSupport.await("chairman", () -> events.contains("chairman:" + chatId + ":3003:OK"));
		assertEquals("3003", service.getGroupChat(chatId).getChairman());
	}

	@Test
	public void invitationFromTheNetworkIsAccepted() throws Exception {
		// Delivers an invitation from 2002 and returns the new chat's id. The inviter shows as
		// chairman before the user accepts.
		String chatId = GroupChatNative.deliverGroupChatInvitation("2002", "设备验收");
		SdkTestSupport.await("invitation", () -> events.contains("new:" + chatId));
		assertEquals("2002", service.getGroupChat(chatId).getChairman());

		service.acceptInvitation(chatId);
		// Accepting must be reported as the session starting for that id.
		SdkTestSupport.await("accepted", () -> events.contains("started:" + chatId));

		service.rejoinGroupChat(chatId);
		SdkTestSupport.await("members", () -> service.getParticipants(chatId).contains("2002"));
		// After rejoining, the participants are the inviter and the user's own account 80010001,
		// the one setLoggedOn uses.
		assertEquals(new HashSet<String>(Arrays.asList("2002", "80010001")), service.getParticipants(chatId));
	}
}
