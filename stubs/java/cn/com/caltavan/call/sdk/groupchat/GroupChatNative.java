// Stand-in for the calling SDK's native group-chat library (the GroupChatNative that NativeFactory builds), which we don't have: see the class comment.
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatInInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NewGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NotifyGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the native group-chat library (JNI to the group-chat server) behind
 * IGroupChatNative, which we don't have. It keeps the groups of everyone (subject, chairman,
 * members and their names); this device's member is the account logged on through OCXNative, and
 * without a logon every request is refused (false). Each request is checked at once and answered
 * in order from the "groupchat-event" thread through OcxEventCallBack:
 * - a new group has the user as chairman and the contacts as members, each reported as joined;
 * - a text to a group is delivered to its members other than the sender, to the user as a new
 *   message with its text; a sender who is not a member is refused (404), as is any request about a
 *   group the user is not in;
 * - the user's groups are those the user is a member of; a group's member list is sent on request;
 * - members are added (they join), removed (they leave) and renamed; the chairman is handed to a
 *   member; quitting leaves the group; the chairman's abort ends it;
 * - a media message is accepted for a group the user is in; files and locations are not carried.
 * deliverGroupChatInvitation and memberSends play the network side: a contact pulls the user into a
 * new group (the user is a member once the invitation is accepted), a member writes to a group.
 */
public class GroupChatNative implements IGroupChatNative {

	private static final int RESULT_OK = 0;
	private static final int RESULT_NOT_FOUND = 404;

	/** 一个群：主题、群主、成员(号码→昵称)，以及被邀请尚未接受的号码 */
	private static final class Group {
		String subject;
		String chairman;
		final Map<String, String> members = new LinkedHashMap<String, String>();
		final List<String> invited = new ArrayList<String>();
	}

	/** 群聊服务器上的群(chatId→群) */
	private static final Map<String, Group> groups = new ConcurrentHashMap<String, Group>();

	private static final ExecutorService events = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "groupchat-event");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static void later(Runnable event) {
		events.execute(event);
	}

	/** 未登录时拒绝(false)，否则受理，在事件线程上依次应答 */
	private static boolean answer(String user, Runnable event) {
		if (user == null) {
			return false;
		}
		later(event);
		return true;
	}

	private static String me() {
		return OCXNative.loggedOnUser();
	}

	/** 本端所在的群，不在群里时为null */
	private static Group mine(String chatId) {
		Group group = chatId == null ? null : groups.get(chatId);
		return group != null && group.members.containsKey(me()) ? group : null;
	}

	private static ParticipantInfo participant(String chatId, String contact, String name, Group group) {
		ParticipantInfo info = new ParticipantInfo();
		info.setChatId(chatId);
		info.setContactId(contact);
		info.setContactName(name);
		info.setRoletype(contact.equals(group.chairman) ? 1 : 0);
		return info;
	}

	/** 群消息发给发送者以外的成员：本端收到新消息 */
	private static boolean deliver(String chatId, String from, String text, String messageId) {
		Group group = groups.get(chatId);
		if (group == null || !group.members.containsKey(from)) {
			return false;
		}
		for (String member : group.members.keySet()) {
			if (!member.equals(from) && member.equals(me())) {
				GroupChatMsgInfo info = new GroupChatMsgInfo();
				info.setChatId(chatId);
				info.setSendUrl(from);
				info.setText(text);
				info.setMessageId(messageId);
				info.setDeliverTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
				OcxEventCallBack.java_notify_groupChatNewMsg(info);
			}
		}
		return true;
	}

	@Override
	public boolean jni_initiateGroupChat(final String sessionId, final InitiateGroupChatInInfo in) {
		final String user = me();
		if (user == null) {
			return false;
		}
		final String chatId = UUID.randomUUID().toString();
		final Group group = new Group();
		group.subject = in.getSubject();
		group.chairman = user;
		group.members.put(user, user);
		groups.put(chatId, group);
		later(new Runnable() {
			@Override
			public void run() {
				InitiateGroupChatOutInfo out = new InitiateGroupChatOutInfo();
				out.setChatId(chatId);
				out.setSubject(in.getSubject());
				OcxEventCallBack.java_initiateGroupChat(sessionId, RESULT_OK, out);
				join(chatId, group, in.getContacts());
			}
		});
		return true;
	}

	/** 联系人(以;分隔)加入群，逐个通知 */
	private static void join(String chatId, Group group, String contacts) {
		for (String contact : contacts == null ? new String[0] : contacts.split(";")) {
			if (contact.length() > 0 && !group.members.containsKey(contact)) {
				group.members.put(contact, contact);
				OcxEventCallBack.java_notify_onParticipantJoined(participant(chatId, contact, contact, group));
			}
		}
	}

	@Override
	public boolean jni_acceptInvitation(final String sessionId, final NewGroupChatOutInfo info) {
		final String user = me();
		return answer(user, new Runnable() {
			@Override
			public void run() {
				Group group = groups.get(info.getChatId());
				boolean invited = group != null && group.invited.remove(user);
				if (invited) {
					group.members.put(user, user);
				}
				OcxEventCallBack.java_acceptInvitationAck(sessionId, invited ? RESULT_OK : RESULT_NOT_FOUND, info.getChatId());
			}
		});
	}

	@Override
	public boolean jni_getMyGroupChat(String sessionId) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				List<NotifyGroupChatOutInfo> list = new ArrayList<NotifyGroupChatOutInfo>();
				for (Map.Entry<String, Group> entry : groups.entrySet()) {
					if (entry.getValue().members.containsKey(me())) {
						NotifyGroupChatOutInfo chat = new NotifyGroupChatOutInfo();
						chat.setChatId(entry.getKey());
						chat.setSubject(entry.getValue().subject);
						list.add(chat);
					}
				}
				OcxEventCallBack.java_notify_getGroupChatList(list.size(), list.toArray(new NotifyGroupChatOutInfo[0]));
			}
		});
	}

	@Override
	public boolean jni_getParticipantList(final String sessionId, final String chatId) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				OcxEventCallBack.java_getParticipantList(sessionId, group != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
				if (group != null) {
					List<ParticipantInfo> list = new ArrayList<ParticipantInfo>();
					for (Map.Entry<String, String> member : group.members.entrySet()) {
						list.add(participant(chatId, member.getKey(), member.getValue(), group));
					}
					OcxEventCallBack.java_notify_getMemberList(list.toArray(new ParticipantInfo[0]));
				}
			}
		});
	}

	@Override
	public boolean jni_rejoinGroupChat(final String sessionId, final String chatId) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_rejoinGroupChat(sessionId, mine(chatId) != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
			}
		});
	}

	@Override
	public boolean jni_sendGroupChatMsg(final String sessionId, final GroupChatMsgInfo info) {
		final String user = me();
		return answer(user, new Runnable() {
			@Override
			public void run() {
				GroupChatSendMsgResp resp = new GroupChatSendMsgResp();
				resp.setChatId(info.getChatId());
				resp.setMessageId(info.getMessageId());
				boolean sent = deliver(info.getChatId(), user, info.getText(), info.getMessageId());
				OcxEventCallBack.java_groupChatSendMsg(sessionId, sent ? RESULT_OK : RESULT_NOT_FOUND, resp);
			}
		});
	}

	@Override
	public boolean jni_sendGroupChatMultMsg(final String sessionId, final GroupChatMultMsgInfo info) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				GroupChatSendMultMsgResp resp = new GroupChatSendMultMsgResp();
				resp.setChatId(info.getChatId());
				resp.setMessageId(info.getMessageId());
				OcxEventCallBack.java_groupChatSendMultMsg(sessionId, mine(info.getChatId()) != null ? RESULT_OK : RESULT_NOT_FOUND, resp);
			}
		});
	}

	@Override
	public boolean jni_GroupChatSendLocation(String sessionId, GroupChatSendLocInfo info) {
		return false;
	}

	@Override
	public boolean jni_GroupChatGetLargerFile(String sessionId, GroupChatGetFileInfo info) {
		return false;
	}

	@Override
	public boolean jni_addParticipants(final String sessionId, final String chatId, final String participants) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				OcxEventCallBack.java_addParticipants(sessionId, group != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
				if (group != null) {
					join(chatId, group, participants);
				}
			}
		});
	}

	@Override
	public boolean jni_removeParticipants(final String sessionId, final String chatId, final String participants) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				OcxEventCallBack.java_removeParticipants(sessionId, group != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
				for (String contact : group == null || participants == null ? new String[0] : participants.split(";")) {
					if (group.members.remove(contact) != null) {
						OcxEventCallBack.java_notify_quitConversation(chatId, contact);
					}
				}
			}
		});
	}

	@Override
	public boolean jni_quitConversation(final String sessionId, final String chatId) {
		final String user = me();
		return answer(user, new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				if (group != null) {
					group.members.remove(user);
				}
				OcxEventCallBack.java_quitConversation(sessionId, group != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
			}
		});
	}

	@Override
	public boolean jni_abortConversation(final String sessionId, final String chatId) {
		final String user = me();
		return answer(user, new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				boolean chairman = group != null && user.equals(group.chairman);
				if (chairman) {
					groups.remove(chatId);
				}
				OcxEventCallBack.java_abortConversation(sessionId, chairman ? RESULT_OK : RESULT_NOT_FOUND, chatId);
			}
		});
	}

	@Override
	public boolean jni_setChairman(final String sessionId, final String chatId, final String contact) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				boolean member = group != null && group.members.containsKey(contact);
				if (member) {
					group.chairman = contact;
				}
				OcxEventCallBack.java_setChairman(sessionId, member ? RESULT_OK : RESULT_NOT_FOUND, chatId);
				if (member) {
					OcxEventCallBack.java_notify_setChairman(chatId, contact, RESULT_OK);
				}
			}
		});
	}

	@Override
	public boolean jni_modifySubject(final String sessionId, final String chatId, final String newSubject) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(chatId);
				if (group != null) {
					group.subject = newSubject;
				}
				OcxEventCallBack.java_modifySubject(sessionId, group != null ? RESULT_OK : RESULT_NOT_FOUND, chatId);
			}
		});
	}

	@Override
	public boolean jni_modifyNickName(final String sessionId, final ParticipantInfo info) {
		return answer(me(), new Runnable() {
			@Override
			public void run() {
				Group group = mine(info.getChatId());
				boolean member = group != null && group.members.containsKey(info.getContactId());
				if (member) {
					group.members.put(info.getContactId(), info.getContactName());
				}
				OcxEventCallBack.java_modifyNickName(sessionId, member ? RESULT_OK : RESULT_NOT_FOUND, info.getChatId());
			}
		});
	}

	/** 附件目录与群聊服务器地址由底层自己使用，这里只受理 */
	@Override
	public boolean jni_CliDbSetAttachFilePath(String path) {
		return true;
	}

	@Override
	public boolean jni_CliDbSetGroupChatSrvAddr(String addr) {
		return true;
	}

	/**
	 * 网络侧：inviter(群主)新建一个群并邀请本端，返回新群的chatId；未登录时为null
	 */
	public static String deliverGroupChatInvitation(String inviter, String subject) {
		String user = me();
		if (user == null) {
			return null;
		}
		Group group = new Group();
		group.subject = subject;
		group.chairman = inviter;
		group.members.put(inviter, inviter);
		group.invited.add(user);
		final NewGroupChatOutInfo info = new NewGroupChatOutInfo();
		info.setChatId(UUID.randomUUID().toString());
		info.setContactId(inviter);
		info.setSubject(subject);
		groups.put(info.getChatId(), group);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_notify_newGroupChat(info);
			}
		});
		return info.getChatId();
	}

	/**
	 * 网络侧：群成员contact往群里发一条文本，返回消息ID
	 */
	public static String memberSends(final String chatId, final String contact, final String text) {
		final String messageId = UUID.randomUUID().toString();
		later(new Runnable() {
			@Override
			public void run() {
				deliver(chatId, contact, text, messageId);
			}
		});
		return messageId;
	}
}
