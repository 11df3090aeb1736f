// Stand-in for libocx, the calling SDK's native call-control library (JNI), which we don't have: see the class comment.
package cn.com.caltavan.ucs.tvcall.ocx;

import cn.com.caltavan.ucs.tvcall.ocx.audioconf.FireConfCreateResult;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.VoiceConfMemState;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactBaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.LoadNabContactBaseResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.NabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineCheckNab;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineContactInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineNabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UploadNabContactBaseResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UserPrefsInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMultMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessAddSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessCancelSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubDetailResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubLstRecmdInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubLstResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubMenuResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubPreMsgResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessNotifyMenuEventResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessQryUsrSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessSetAcptStatResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaDetailInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaComplainInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMainMenuInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMenuInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMsgContent;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Stand-in for libocx, the calling SDK's native call-control library (JNI over SIP/IMS), which we
 * don't have. Same package and static methods. Each request is checked and accepted (true) or
 * refused (false) at once, as the library does, and its result comes later from the "ocx-event"
 * thread through OcxEventCallBack, in order:
 * - settings (jni_CliDbSet*) are kept in a table, first filled from the ini file that
 *   jni_launcherThreads names, and read back by the jni_CliDbGet* calls;
 * - (force) logon needs a user name and password (given, or set in the table) of an account the
 *   stand-in server holds (its video accounts, asked through the hook "stubserver.register@" and
 *   the identity hash of this class's loader, that the server of the same class loader puts in the
 *   system properties): register event 1 with arg1 0, which the app listens
 *   for as zwan_CliCbServLoginOk; otherwise event 5 (wrong user/password, arg1 1 for a force
 *   logon); logout gives event 6;
 * - a call needs a logon: alerted, talking, media ready; accept of a ringing call: talking, media
 *   ready; release/reject/leave: termed and the hang-up broadcast; a video call that is talking
 *   has its media run by MediaEngine (the native media engine's stand-in) until it ends;
 * - a 1:1 text/file/report send answers sent-OK, or OFFLINE (-4) when not logged on;
 * - a voice conference (3-party call, or a merge of the current call) needs a logon and keeps its
 *   members: created, member invited, member list; a video conference needs a logon and the
 *   conference AS address: created, member invited, switched to front, accepted (after an
 *   invitation) with media ready; leaving ends the conference (video: termed event) first.
 * - the own profile (card) and the buddy list are kept per account on upload, each with a new
 *   etag (later ones sort after earlier ones), and sent back on load; the address-book check of an
 *   account answers with its card and buddy-list etag, or 404 when its card was never uploaded; a
 *   contact's extended card is that contact's own card (load, find; upload needs it to exist);
 *   the offline address book keeps each account's contacts (check lists them; add, query,
 *   delete; 404 for an unknown contact); public accounts: a user's subscriptions are kept
 *   (subscribe, cancel, list, details, accept status); the accounts it knows are those anyone
 *   subscribed to (search by name or uuid, recommend the ones the user has not subscribed to, by
 *   subscriber count; complain about a known one); an account's menu holds the commands the
 *   platform serves for it (previous messages, complaint), and a menu event must name one of them
 *   for a subscribed account; a message goes to a subscribed account and is kept as the account's
 *   previous messages;
 * - after a logon, a call that the video-conference stand-in server places to this account rings
 *   here as an incoming video call (the server's "stubserver.ring" hook, which answers whether it
 *   rang here), the server's messages to this account arrive as texts from the conference service
 *   ("stubserver.message"), and the end of that conference ends the call here ("stubserver.halt");
 * deliverIncomingCall / deliverIncomingMessage / deliverConferenceInvite play the network side: a
 * peer calls us, sends us a text or invites us to a video conference (group chat is the native
 * group-chat library's, whose stand-in is GroupChatNative). Other requests (other NAB requests,
 * public-account multimedia messages) are accepted when logged on, without an answer.
 */
public class OCXNative {

	private static final int RESULT_OK = 0;
	private static final int RESULT_OFFLINE = -4;

	private static final Map<String, String> db = new ConcurrentHashMap<String, String>();

	private static volatile boolean loggedOn = false;

	/** 当前通话对端(呼出的URI或呼入的号码) */
	private static volatile String currentPeer = null;

	/** 正在振铃的呼入及其呼叫类型(0 语音，其它 视频) */
	private static volatile String incomingPeer = null;
	private static volatile int incomingType = 0;

	/** 当前语音会议的会话ID及成员 */
	private static volatile String voiceConfSession = null;
	private static final List<String> voiceConfMembers = new CopyOnWriteArrayList<String>();

	/** 当前视频会议的AS地址，以及收到邀请尚未接受的AS地址 */
	private static volatile String videoConfAsUrl = null;
	private static volatile String invitedConfAsUrl = null;

	private static final ExecutorService events = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ocx-event");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static void later(Runnable event) {
		events.execute(event);
	}

	private static boolean set(String key, String value) {
		db.put(key, value == null ? "" : value);
		return true;
	}

	private static String get(String key) {
		String value = db.get(key);
		return value == null ? "" : value;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	// ---------------- 启动与配置 ----------------

	/**
	 * 读取配置文件(key=value)到配置表
	 */
	public static boolean jni_launcherThreads(String path, String iniFileName) {
		File ini = new File(path, iniFileName);
		if (!ini.exists()) {
			return false;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(ini), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int index = line.indexOf('=');
					if (index > 0) {
						db.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static boolean jni_CliDbSetPromptToken(String value) { return set("PromptToken", value); }
	public static boolean jni_CliDbSetUserName(String value) { return set("UserName", value); }
	public static boolean jni_CliDbSetAuthName(String value) { return set("UserAuthId", value); }
	public static boolean jni_CliDbSetAuthPass(String value) { return set("UserAuthPassword", value); }
	public static boolean jni_CliDbSetSipRegIp(String value) { return set("p-cscf", value); }
	public static boolean jni_CliDbSetIMSDomain(String value) { return set("IMSDomain", value); }
	public static boolean jni_CliDbSetCpServerAddr(String value) { return set("CpServerAddr", value); }
	public static boolean jni_CliDbSetMsisdn(String value) { return set("Msisdn", value); }
	public static boolean jni_CliDbSetVideoConfAsUri(String value) { return set("VideoConfAsUri", value); }
	public static boolean jni_CliDbSetVideoConfDomainName(String value) { return set("VideoConfDomainName", value); }
	public static boolean jni_CliDbSetZimeLogPath(String value) { return set("ZimeLogPath", value); }
	public static boolean jni_CliDbSetSipRegUdpPort(long value) { return set("IMSSSPort", String.valueOf(value)); }
	public static boolean jni_CliDbSetCpHttpSSLPort(long value) { return set("CpHttpSSLPort", String.valueOf(value)); }
	public static boolean jni_CliDbSetCpHttpPort(long value) { return set("CpHttpPort", String.valueOf(value)); }
	public static boolean jni_CliDbSetSDKLogLevel(long value) { return set("SDKLogLevel", String.valueOf(value)); }
	public static boolean jni_CliDbSetSipConnType(long value) { return set("SipConnType", String.valueOf(value)); }
	public static boolean jni_CliDbSetCapablityList(String value) { return set("CapablityList", value); }
	public static boolean jni_CliDbSetHasUserPhone(int value) { return set("HasUserPhone", String.valueOf(value)); }
	public static boolean jni_CliDbSetIsNeedP2P(int value) { return set("IsNeedP2P", String.valueOf(value)); }
	public static boolean jni_CliDbSetVideoPXPara(String value) { return set("VideoPXPara", value); }
	public static boolean jni_CliDbSetPlatformType(long value) { return set("PlatformType", String.valueOf(value)); }
	public static boolean jni_CliDbSetAttachFilePath(String value) { return set("AttachFilePath", value); }
	public static boolean jni_CliDbSetGroupChatSrvAddr(String value) { return set("GroupChatSrvAddr", value); }
	public static boolean jni_CliDbSetNabServAddr(String value) { return set("ProfileServerAddr", value); }
	public static boolean jni_CliDbSetNabServPort(long value) { return set("ProfileServerProt", String.valueOf(value)); }
	public static boolean jni_CliDbSetIconPath(String value) { return set("NabIconPath", value); }
	public static boolean jni_CliDbSetPAServerAddr(String value) { return set("PAServerAddr", value); }
	public static boolean jni_CliDbSetPAServerPort(long value) { return set("PAServerPort", String.valueOf(value)); }

	public static int jni_CliDbGetSDKLogLevel() {
		try {
			return Integer.parseInt(get("SDKLogLevel"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 视频分辨率代码(VideoFormateEnum code)，未设置为-1(AUTO)
	 */
	public static int jni_CliDbGetVideoPXPara() {
		try {
			return Integer.parseInt(get("VideoPXPara"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static String jni_CliDbGetVideoConfAsUri() {
		return get("VideoConfAsUri");
	}

	public static String jni_CliDbGetVideoConfDomainName() {
		return get("VideoConfDomainName");
	}

	// ---------------- 注册 ----------------

	/**
	 * 普通登录：账号密码取参数，参数为空时取配置表
	 */
	public static boolean jni_bLogon(int type, RCSLogonPara para) {
		String user = para != null && !isEmpty(para.szIMPU) ? para.szIMPU : get("UserName");
		String password = para != null && !isEmpty(para.szPassword) ? para.szPassword : get("UserAuthPassword");
		logon(user, password, 0);
		return true;
	}

	public static boolean jni_bForceLogonServer(String user, String password, int serverType) {
		logon(user, password, 1);
		return true;
	}

	private static void logon(final String user, final String password, final int bForce) {
		later(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				Object registrar = System.getProperties().get("stubserver.register@" + System.identityHashCode(OCXNative.class.getClassLoader()));
				if (isEmpty(user) || isEmpty(password) || !(registrar instanceof BiPredicate)
						|| !((BiPredicate<String, String>) registrar).test(user, password)) {
					loggedOn = false;
					OcxEventCallBack.java_FireLogonFailed(bForce);
				} else {
					db.put("UserName", user);
					loggedOn = true;
					System.getProperties().put("stubserver.ring", ring);
					System.getProperties().put("stubserver.message", message);
					System.getProperties().put("stubserver.halt", halt);
					OcxEventCallBack.java_FireLogonSuccess(0);
				}
			}
		});
	}

	public static boolean jni_bLogoutServer() {
		later(new Runnable() {
			@Override
			public void run() {
				loggedOn = false;
				MediaEngine.termed();
				OcxEventCallBack.java_FireLocalLogout();
			}
		});
		return true;
	}

	/**
	 * 当前登录的账号(群聊库的本端)，未登录时为null
	 */
	public static String loggedOnUser() {
		return loggedOn ? get("UserName") : null;
	}

	public static boolean jni_bRCSQueryShareAbility(String msisdn) {
		return loggedOn;
	}

	// ---------------- 通话 ----------------

	/**
	 * 呼出：未登录或号码为空时拒绝
	 */
	public static boolean jni_bCreateMultiCall(String localIP, final String uri, final int callType) {
		if (!loggedOn || isEmpty(uri)) {
			return false;
		}
		currentPeer = uri;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_FireCallStatus(1, uri, 0);
				OcxEventCallBack.java_FireCallStatus(2, uri, 0);
				OcxEventCallBack.java_FireCallStatus(23, uri, 0);
				if (callType != 0) {
					MediaEngine.talking(uri);
				}
			}
		});
		return true;
	}

	/**
	 * 接听：只能接听正在振铃的呼入
	 */
	public static boolean jni_bAcceptCall(final String callId) {
		final String peer = incomingPeer;
		if (peer == null) {
			return false;
		}
		final int callType = incomingType;
		incomingPeer = null;
		currentPeer = peer;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_FireCallStatus(2, peer, 0);
				OcxEventCallBack.java_FireCallStatus(23, peer, 0);
				if (callType != 0) {
					MediaEngine.talking(peer);
				}
			}
		});
		return true;
	}

	public static boolean jni_bRejectCall(String callId) {
		return hangup(callId);
	}

	public static boolean jni_bReleaseTalker(String callId) {
		return hangup(callId);
	}

	public static boolean jni_bLeaveCall() {
		final String asUrl = videoConfAsUrl;
		if (asUrl != null) {
			videoConfAsUrl = null;
			later(new Runnable() {
				@Override
				public void run() {
					OcxEventCallBack.java_ConferenceTermed(asUrl, 0);
					OcxEventCallBack.java_FireHangupOver();
				}
			});
			return true;
		}
		if (voiceConfSession != null) {
			voiceConfSession = null;
			voiceConfMembers.clear();
			currentPeer = null;
			later(new Runnable() {
				@Override
				public void run() {
					OcxEventCallBack.java_FireHangupOver();
				}
			});
			return true;
		}
		return hangup(currentPeer);
	}

	private static boolean hangup(String callId) {
		final String peer = isEmpty(callId) ? (currentPeer != null ? currentPeer : incomingPeer) : callId;
		if (peer == null) {
			return false;
		}
		currentPeer = null;
		incomingPeer = null;
		later(new Runnable() {
			@Override
			public void run() {
				MediaEngine.termed();
				OcxEventCallBack.java_FireCallStatus(3, peer, 0);
				OcxEventCallBack.java_FireHangupOver();
			}
		});
		return true;
	}

	public static boolean jni_bIMSCallMethod(int method, RCSNormalCallMethodPara para) {
		return currentPeer != null || incomingPeer != null;
	}

	public static boolean jni_bCallHold(String callId, long iHoldOrUnhold) {
		return currentPeer != null;
	}

	public static boolean jni_bCallTransfer(String sessionId, String calleeB, String calleeC, int type) {
		return currentPeer != null;
	}

	public static boolean jni_bDoNewCallWhenBusy2(long iDoType, long iV2AType, String caller) {
		return incomingPeer != null;
	}

	public static boolean jni_bCreateThirdCall(String callee, long type) {
		return loggedOn && currentPeer != null;
	}

	public static boolean jni_bCheckNetwork(byte[] result) {
		return loggedOn;
	}

	public static boolean jni_bRequestIDR() {
		return currentPeer != null;
	}

	/**
	 * 网络侧：视频会议服务(stubs/server)呼叫号码to时，经系统属性"stubserver.ring"通知登录后的本端，
	 * to为本端账号时如同from以视频呼入；返回是否在本端振铃
	 */
	private static final BiPredicate<String, String> ring = new BiPredicate<String, String>() {
		@Override
		public boolean test(String from, String to) {
			if (loggedOn && get("UserName").equals(to)) {
				deliverIncomingCall(from, 1);
				return true;
			}
			return false;
		}
	};

	/**
	 * 网络侧：视频会议服务经系统属性"stubserver.message"发给账号to的消息，to为本端账号时收到
	 * (发送方为视频会议AS)
	 */
	private static final BiConsumer<String, String> message = new BiConsumer<String, String>() {
		@Override
		public void accept(String to, String text) {
			if (loggedOn && get("UserName").equals(to)) {
				deliverIncomingMessage(get("VideoConfAsUri"), text);
			}
		}
	};

	/**
	 * 网络侧：视频会议服务结束会议时，经系统属性"stubserver.halt"挂断本端账号在会议中的通话
	 */
	private static final Consumer<String> halt = new Consumer<String>() {
		@Override
		public void accept(String number) {
			if (loggedOn && get("UserName").equals(number)) {
				hangup(null);
			}
		}
	};

	/**
	 * 网络侧：对端callerUri呼叫本端，callType 0 语音，其它 视频
	 */
	public static void deliverIncomingCall(final String callerUri, final int callType) {
		incomingPeer = callerUri;
		incomingType = callType;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_FireCallStatus(0, callerUri, callType);
			}
		});
	}

	// ---------------- 点对点消息 ----------------

	public static boolean jni_singleSendMsg(final String sessionId, SingleSendMsgInfo info) {
		final SingleSendMsgResp resp = new SingleSendMsgResp();
		resp.setMessageId(info.getMessageId());
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_singleSendMsg(sessionId, loggedOn ? RESULT_OK : RESULT_OFFLINE, resp);
			}
		});
		return true;
	}

	public static boolean jni_sendSingleMultMsg(final String sessionId, SingleSendMultMsgInfo info) {
		final SingleSendMultMsgResp resp = new SingleSendMultMsgResp();
		resp.setMessageId(info.getMessageId());
		resp.setSessionId(sessionId);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_singleSendMultMsg(sessionId, loggedOn ? RESULT_OK : RESULT_OFFLINE, resp);
			}
		});
		return true;
	}

	public static boolean jni_singleSendReport(final String sessionId, SingleSendReportInfo info) {
		final SingleSendReportResp resp = new SingleSendReportResp();
		resp.setMessageId(info.getMessageId());
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_singleSendReport(sessionId, loggedOn ? RESULT_OK : RESULT_OFFLINE, resp);
			}
		});
		return true;
	}

	public static boolean jni_singleGetLargerFile(String sessionId, SingleGetFileInfo info) {
		return loggedOn;
	}

	public static boolean jni_SingleSendLocation(String sessionId, SingleSendLocationInfo info) {
		return loggedOn;
	}

	/**
	 * 网络侧：对端senderUri发来文本消息，返回消息ID
	 */
	public static String deliverIncomingMessage(String senderUri, String text) {
		final SingleMsgInfo info = new SingleMsgInfo();
		info.setMessageId(UUID.randomUUID().toString());
		info.setText(text);
		info.setSendUrl(senderUri);
		info.setReceiverUri(get("UserName"));
		info.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		info.setReceipt(1);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_onSingleNewMsg(info);
			}
		});
		return info.getMessageId();
	}

	// ---------------- 地址簿 ----------------

	/** 地址簿服务器上的个人信息(账号→信息，每次上传换新etag) */
	private static final Map<String, ProfileInfo> profiles = new ConcurrentHashMap<String, ProfileInfo>();

	private static final AtomicLong etagSeq = new AtomicLong();

	/** 新etag：后发的排在后面(SDK按字符串比较etag新旧) */
	private static String nextEtag() {
		return String.format(Locale.US, "%013d%06d", System.currentTimeMillis(), etagSeq.incrementAndGet() % 1000000);
	}

	/**
	 * 地址簿用户检查：账号的个人信息在服务器上则成功(带个人信息、好友列表etag)，否则失败(404)
	 */
	public static boolean jni_checkNAB(final String sessionId, final ProfileInfo info) {
		if (!loggedOn || isEmpty(info.getAccountid())) {
			return false;
		}
		final String accountId = info.getAccountid();
		final ProfileInfo stored = profiles.get(accountId);
		final NabCallbackInfo callbackInfo = new NabCallbackInfo();
		callbackInfo.setSessionID(sessionId);
		callbackInfo.setContactpackage(1);
		callbackInfo.setCurrentpackage(1);
		if (stored != null) {
			String buddyEtag = buddyEtags.get(accountId);
			stored.seteContactBaseTag(buddyEtag == null ? "" : buddyEtag);
			List<ContactBaseInfo> list = buddies.get(accountId);
			callbackInfo.setContactNum(list == null ? 0 : list.size());
			callbackInfo.setProfileInfo(stored);
			UserPrefsInfo prefs = new UserPrefsInfo();
			prefs.setAccountid(accountId);
			callbackInfo.setUserPrefsInfo(prefs);
		} else {
			callbackInfo.setProfileInfo(info);
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_CheckNABResult(stored != null, stored != null ? RESULT_OK : 404, callbackInfo);
			}
		});
		return true;
	}

	/**
	 * 上传个人信息：保存并换新etag，回调增加成功(0)
	 */
	public static boolean jni_addProfile(final String sessionId, final ProfileInfo info) {
		if (!loggedOn || isEmpty(info.getAccountid())) {
			return false;
		}
		info.setEtag(nextEtag());
		profiles.put(info.getAccountid(), info);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_ProfileResult(0, sessionId, info);
			}
		});
		return true;
	}

	public static boolean jni_deleteProfile(String sessionId, ProfileInfo info) {
		return loggedOn && profiles.remove(info.getAccountid()) != null;
	}

	/**
	 * 下载个人信息：有则查询成功(6)，无则查询失败(7)
	 */
	public static boolean jni_queryProfile(final String sessionId, final ProfileInfo info) {
		if (!loggedOn) {
			return false;
		}
		final ProfileInfo stored = profiles.get(info.getAccountid());
		later(new Runnable() {
			@Override
			public void run() {
				if (stored != null) {
					OcxEventCallBack.java_ProfileResult(6, sessionId, stored);
				} else {
					OcxEventCallBack.java_ProfileResult(7, sessionId, info);
				}
			}
		});
		return true;
	}
	/** 联系人的扩展信息就是该联系人自己上传的个人信息，以ownerId的联系人身份给出 */
	private static ContactAddressInfo cardOf(String ownerId, ProfileInfo profile) {
		ContactAddressInfo card = new ContactAddressInfo();
		card.setAccountid(ownerId);
		card.setContactid(profile.getAccountid());
		card.setFamilyname(profile.getFamilyname());
		card.setBirthdate(profile.getBirthdate());
		card.setOfficetel(profile.getOfficetel());
		card.setOfficeaddr(profile.getOfficeaddr());
		card.setEmployer(profile.getEmployer());
		card.setDuty(profile.getDuty());
		card.setEmail(profile.getEmail());
		card.setIcon(profile.getIcon());
		card.setArea(profile.getArea());
		card.setEtag(profile.getEtag());
		card.setSignature(profile.getSignature());
		card.setGender(profile.getGender());
		return card;
	}

	private static void contactResult(final int what, String sessionId, int opertype, int result, ContactAddressInfo info) {
		final ContactCallbackInfo callbackInfo = new ContactCallbackInfo();
		callbackInfo.setSessionID(sessionId);
		callbackInfo.setOpertype(opertype);
		callbackInfo.setlResult(result);
		callbackInfo.setContactAddressInfo(info);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_ContactResult(what, callbackInfo);
			}
		});
	}

	/**
	 * 上传联系人扩展信息：联系人须在地址簿上有个人信息
	 */
	public static boolean jni_addContactAddress(String sessionId, ContactAddressInfo info) {
		if (!loggedOn) {
			return false;
		}
		boolean known = profiles.containsKey(info.getContactid());
		contactResult(known ? 0 : 1, sessionId, 0, known ? RESULT_OK : 404, info);
		return true;
	}

	public static boolean jni_deleteContactAddress(String sessionId, ContactAddressInfo info) {
		return loggedOn;
	}

	/**
	 * 下载联系人扩展信息(4113)，联系人没有个人信息时失败(4114)
	 */
	public static boolean jni_queryContactAddress(String sessionId, ContactAddressInfo info) {
		if (!loggedOn) {
			return false;
		}
		ProfileInfo profile = profiles.get(info.getContactid());
		if (profile != null) {
			contactResult(4113, sessionId, 0, RESULT_OK, cardOf(info.getAccountid(), profile));
		} else {
			contactResult(4114, sessionId, 0, 404, info);
		}
		return true;
	}

	/**
	 * 按账号查找用户(8)，找不到时失败(9，404)；type原样带回
	 */
	public static boolean jni_searchProfile(int type, String sessionId, ProfileInfo info, String ownerId) {
		if (!loggedOn) {
			return false;
		}
		ProfileInfo profile = profiles.get(info.getAccountid());
		if (profile != null) {
			contactResult(8, sessionId, type, RESULT_OK, cardOf(ownerId, profile));
		} else {
			ContactAddressInfo missing = new ContactAddressInfo();
			missing.setAccountid(ownerId);
			missing.setContactid(info.getAccountid());
			contactResult(9, sessionId, type, 404, missing);
		}
		return true;
	}
	/** 地址簿服务器上的好友列表(账号→列表)及其etag */
	private static final Map<String, List<ContactBaseInfo>> buddies = new ConcurrentHashMap<String, List<ContactBaseInfo>>();
	private static final Map<String, String> buddyEtags = new ConcurrentHashMap<String, String>();

	/**
	 * 上传好友列表(整表替换，operType原样带回)，换新etag
	 */
	public static boolean jni_addContactBase(int operType, String sessionId, String accountId, String userpassword, ContactBaseInfo[] infos) {
		if (!loggedOn || isEmpty(accountId)) {
			return false;
		}
		String etag = nextEtag();
		buddies.put(accountId, new ArrayList<ContactBaseInfo>(Arrays.asList(infos)));
		buddyEtags.put(accountId, etag);
		final UploadNabContactBaseResp resp = new UploadNabContactBaseResp();
		resp.setSessionid(sessionId);
		resp.setOpertype(operType);
		resp.setResult(RESULT_OK);
		resp.setAccountid(accountId);
		resp.setEtag(etag);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_UploadContactBase(resp);
			}
		});
		return true;
	}

	/**
	 * 下载好友列表：从未上传过的账号下载失败
	 */
	public static boolean jni_queryContactBase(String sessionId, String accountId, String userpassword) {
		if (!loggedOn) {
			return false;
		}
		final List<ContactBaseInfo> list = buddies.get(accountId);
		final LoadNabContactBaseResp resp = new LoadNabContactBaseResp();
		resp.setSessionid(sessionId);
		resp.setAccountid(accountId);
		if (list != null) {
			resp.setEtag(buddyEtags.get(accountId));
			resp.setContactBaseInfoList(new ArrayList<ContactBaseInfo>(list));
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_LoadContactBase(list != null, resp);
			}
		});
		return true;
	}

	public static boolean jni_deleteContactBase(String sessionId, String accountId, String userpassword) {
		buddyEtags.remove(accountId);
		return loggedOn && buddies.remove(accountId) != null;
	}
	/** 离线地址簿(账号→联系人号码→联系人) */
	private static final Map<String, Map<String, OfflineContactInfo>> offlineContacts = new ConcurrentHashMap<String, Map<String, OfflineContactInfo>>();

	private static Map<String, OfflineContactInfo> offlineBook(String accountId) {
		Map<String, OfflineContactInfo> book = offlineContacts.get(accountId);
		if (book == null) {
			book = new ConcurrentHashMap<String, OfflineContactInfo>();
			offlineContacts.put(accountId, book);
		}
		return book;
	}

	private static void offlineResult(final int what, final int result, String sessionId, OfflineContactInfo info,
			List<ContactAddressResp> list) {
		final OfflineNabCallbackInfo callbackInfo = new OfflineNabCallbackInfo();
		callbackInfo.setSessionID(sessionId);
		callbackInfo.setOfflineContactInfo(info);
		if (list != null) {
			callbackInfo.setAddressInfoList(list);
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_OfflineNabResult(what, result, callbackInfo);
			}
		});
	}

	/**
	 * 离线地址簿检查：列出账号的全部联系人(10)
	 */
	public static boolean jni_checkNABOffline(String sessionId, OfflineCheckNab info) {
		if (!loggedOn || isEmpty(info.getAccountid())) {
			return false;
		}
		List<ContactAddressResp> list = new ArrayList<ContactAddressResp>();
		for (OfflineContactInfo contact : offlineBook(info.getAccountid()).values()) {
			ContactAddressResp resp = new ContactAddressResp();
			resp.setLocalAddr(info.getAccountid());
			resp.setFriendAddr(contact.getContactid());
			resp.seteTag(contact.getEtag());
			list.add(resp);
		}
		offlineResult(10, RESULT_OK, sessionId, null, list);
		return true;
	}

	/**
	 * 添加(或覆盖)离线联系人，换新etag(11)
	 */
	public static boolean jni_addOfflineContactAddress(String sessionId, OfflineContactInfo info) {
		if (!loggedOn || isEmpty(info.getAccountid()) || isEmpty(info.getContactid())) {
			return false;
		}
		info.setEtag(nextEtag());
		offlineBook(info.getAccountid()).put(info.getContactid(), info);
		offlineResult(11, RESULT_OK, sessionId, info, null);
		return true;
	}

	/**
	 * 查询离线联系人(12)，不存在时404
	 */
	public static boolean jni_queryOfflineContactAddress(String sessionId, OfflineContactInfo info) {
		if (!loggedOn) {
			return false;
		}
		OfflineContactInfo stored = offlineBook(info.getAccountid()).get(info.getContactid());
		offlineResult(12, stored != null ? RESULT_OK : 404, sessionId, stored != null ? stored : info, null);
		return true;
	}

	/**
	 * 删除离线联系人(13)，不存在时404
	 */
	public static boolean jni_deleteOfflineContactAddress(String sessionId, OfflineContactInfo info) {
		if (!loggedOn) {
			return false;
		}
		OfflineContactInfo removed = offlineBook(info.getAccountid()).remove(info.getContactid());
		offlineResult(13, removed != null ? RESULT_OK : 404, sessionId, removed != null ? removed : info, null);
		return true;
	}

	// ---------------- 公众号 ----------------

	/** 公众号平台上各用户的订阅(用户→公众号uuid→公众号)，以及各公众号的接收状态 */
	private static final Map<String, Map<String, PaInfo>> subscriptions = new ConcurrentHashMap<String, Map<String, PaInfo>>();
	private static final Map<String, Integer> acceptStatus = new ConcurrentHashMap<String, Integer>();

	private static Map<String, PaInfo> subscriptionsOf(String userId) {
		Map<String, PaInfo> map = subscriptions.get(userId);
		if (map == null) {
			map = new ConcurrentHashMap<String, PaInfo>();
			subscriptions.put(userId, map);
		}
		return map;
	}

	private static void paResult(final int what, final int result, final Object info) {
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_PaResult(what, result, info);
			}
		});
	}

	/**
	 * 订阅公众号(257)，已订阅或uuid为空时失败(258)
	 */
	public static boolean jni_AddSubscribePA(String sessionId, String userId, String paUuid, String name, String imageType, String imageData) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessAddSubsResultInfo info = new FirePaSessAddSubsResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPa_uuid(paUuid);
		Map<String, PaInfo> subs = subscriptionsOf(userId);
		if (isEmpty(paUuid) || subs.containsKey(paUuid)) {
			paResult(258, 1, info);
		} else {
			PaInfo pa = new PaInfo();
			pa.setcPa_uuid(paUuid);
			pa.setcName(name);
			pa.setSuscribestatus(1);
			pa.setSubscribetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
			subs.put(paUuid, pa);
			paResult(257, RESULT_OK, info);
		}
		return true;
	}

	/**
	 * 取消订阅(513)，未订阅时失败(514)
	 */
	public static boolean jni_CancelSubscribePA(String sessionId, String userId, String paUuid) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessCancelSubsResultInfo info = new FirePaSessCancelSubsResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPa_Uuid(paUuid);
		boolean removed = subscriptionsOf(userId).remove(paUuid) != null;
		paResult(removed ? 513 : 514, removed ? RESULT_OK : 1, info);
		return true;
	}

	/**
	 * 设置接收状态(4097)，未订阅的公众号失败(4098)
	 */
	public static boolean jni_setPAAcceptStatus(String sessionId, String userId, String paUuid, int status) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessSetAcptStatResultInfo info = new FirePaSessSetAcptStatResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPaUuid(paUuid);
		boolean subscribed = subscriptionsOf(userId).containsKey(paUuid);
		if (subscribed) {
			acceptStatus.put(userId + "/" + paUuid, status);
		}
		info.setResult(subscribed ? RESULT_OK : 1);
		info.setReasonCode(subscribed ? 0 : 404);
		paResult(subscribed ? 4097 : 4098, info.getResult(), info);
		return true;
	}

	/** 平台认识的公众号：有人订阅过的，uuid→公众号 */
	private static Map<String, PaInfo> knownAccounts() {
		Map<String, PaInfo> known = new java.util.LinkedHashMap<String, PaInfo>();
		for (Map<String, PaInfo> subs : subscriptions.values()) {
			for (PaInfo pa : subs.values()) {
				if (!known.containsKey(pa.getcPa_uuid())) {
					known.put(pa.getcPa_uuid(), pa);
				}
			}
		}
		return known;
	}

	private static int subscriberCount(String paUuid) {
		int count = 0;
		for (Map<String, PaInfo> subs : subscriptions.values()) {
			if (subs.containsKey(paUuid)) {
				count++;
			}
		}
		return count;
	}

	private static <T> List<T> page(List<T> all, int pageSize, int pageNum) {
		int from = Math.max(0, (pageNum - 1) * pageSize);
		int to = pageSize > 0 ? Math.min(all.size(), from + pageSize) : all.size();
		return from < to ? new ArrayList<T>(all.subList(from, to)) : new ArrayList<T>();
	}

	/**
	 * 搜索公众号(769)：名称或uuid含关键字的已知公众号，按页返回
	 */
	public static boolean jni_SearchPA(String sessionId, String userId, String keyword, int order, int pageSize, int pageNum) {
		if (!loggedOn) {
			return false;
		}
		List<PaInfo> found = new ArrayList<PaInfo>();
		for (PaInfo pa : knownAccounts().values()) {
			if (pa.getcPa_uuid().contains(keyword) || (pa.getcName() != null && pa.getcName().contains(keyword))) {
				found.add(pa);
			}
		}
		List<PaInfo> page = page(found, pageSize, pageNum);
		FirePaSessGetPubLstResultInfo info = new FirePaSessGetPubLstResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPanum(page.size());
		info.setPaInfosArry(page.toArray(new PaInfo[0]));
		paResult(769, RESULT_OK, info);
		return true;
	}

	/**
	 * 公众号详情(1025)：用户订阅过的公众号，否则失败(1026)
	 */
	public static boolean jni_getPADetail(String sessionId, String userId, String paUuid, String updateTime) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessGetPubDetailResultInfo info = new FirePaSessGetPubDetailResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		PaInfo pa = subscriptionsOf(userId).get(paUuid);
		if (pa != null) {
			PaDetailInfo detail = new PaDetailInfo();
			detail.setcPa_uuid(pa.getcPa_uuid());
			detail.setcName(pa.getcName());
			detail.setSubscribestatus(1);
			Integer status = acceptStatus.get(userId + "/" + paUuid);
			detail.setAcceptstatus(status == null ? 0 : status);
			info.setPaDetailInfo(detail);
		}
		paResult(pa != null ? 1025 : 1026, pa != null ? RESULT_OK : 1, info);
		return true;
	}

	/** 平台为每个公众号提供的菜单命令(命令ID, 标题) */
	private static final String[][] MENU_COMMANDS = { { "premsg", "历史消息" }, { "complain", "投诉" } };

	/**
	 * 公众号菜单(1537)：已知公众号的菜单命令，未知公众号失败(1538)
	 */
	public static boolean jni_getPAMenu(String sessionId, String userId, String paUuid, String menuTime) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessGetPubMenuResultInfo info = new FirePaSessGetPubMenuResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPaUuid(paUuid);
		boolean known = knownAccounts().containsKey(paUuid);
		if (known) {
			PaMainMenuInfo[] menus = new PaMainMenuInfo[MENU_COMMANDS.length];
			for (int i = 0; i < menus.length; i++) {
				PaMenuInfo menu = new PaMenuInfo();
				menu.setCommandid(MENU_COMMANDS[i][0]);
				menu.setTitle(MENU_COMMANDS[i][1]);
				menu.setPriority(i + 1);
				menus[i] = new PaMainMenuInfo();
				menus[i].setPaMenuInfo(menu);
			}
			info.setMenuNum(menus.length);
			info.setPaMainMenuInfoArry(menus);
		}
		paResult(known ? 1537 : 1538, known ? RESULT_OK : 1, info);
		return true;
	}

	/**
	 * 用户已订阅列表(1281)，按页返回
	 */
	public static boolean jni_QueryUserPAList(String sessionId, String userId, int order, int pageSize, int pageNum) {
		if (!loggedOn) {
			return false;
		}
		List<PaInfo> page = page(new ArrayList<PaInfo>(subscriptionsOf(userId).values()), pageSize, pageNum);
		FirePaSessQryUsrSubsResultInfo info = new FirePaSessQryUsrSubsResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPanum(page.size());
		info.setPaInfosArry(page.toArray(new PaInfo[0]));
		paResult(1281, RESULT_OK, info);
		return true;
	}

	/**
	 * 推荐公众号(2305)：用户未订阅的已知公众号，订阅人数多的在前(推荐级别即订阅人数)
	 */
	public static boolean jni_getRecommendPA(String sessionId, String userId, int type, int pageSize, int pageNum) {
		if (!loggedOn) {
			return false;
		}
		Map<String, PaInfo> own = subscriptionsOf(userId);
		List<PaInfo> recommended = new ArrayList<PaInfo>();
		for (PaInfo known : knownAccounts().values()) {
			if (!own.containsKey(known.getcPa_uuid())) {
				PaInfo pa = new PaInfo();
				pa.setcPa_uuid(known.getcPa_uuid());
				pa.setcName(known.getcName());
				pa.setRecommendlevel(subscriberCount(known.getcPa_uuid()));
				recommended.add(pa);
			}
		}
		Collections.sort(recommended, new Comparator<PaInfo>() {
			@Override
			public int compare(PaInfo a, PaInfo b) {
				return b.getRecommendlevel() - a.getRecommendlevel();
			}
		});
		List<PaInfo> page = page(recommended, pageSize, pageNum);
		FirePaSessGetPubLstRecmdInfo info = new FirePaSessGetPubLstRecmdInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPanum(page.size());
		info.setPaInfosArry(page.toArray(new PaInfo[0]));
		paResult(2305, RESULT_OK, info);
		return true;
	}

	/** 发给各公众号的消息(公众号uuid→消息，按发送先后) */
	private static final Map<String, List<PaMsgContent>> paMessages = new ConcurrentHashMap<String, List<PaMsgContent>>();

	/**
	 * 历史消息(1793)：发给该公众号、不晚于updateTime的消息，order为1时新的在前，按页返回
	 */
	public static boolean jni_getPAPreMsg(String sessionId, String userId, String paUuid, String updateTime, int order, int pageSize, int pageNum) {
		if (!loggedOn) {
			return false;
		}
		List<PaMsgContent> before = new ArrayList<PaMsgContent>();
		List<PaMsgContent> sent = paMessages.get(paUuid);
		if (sent != null) {
			for (PaMsgContent message : sent) {
				if (isEmpty(updateTime) || message.getCreatetime().compareTo(updateTime) <= 0) {
					before.add(message);
				}
			}
		}
		if (order == 1) {
			Collections.reverse(before);
		}
		List<PaMsgContent> page = page(before, pageSize, pageNum);
		FirePaSessGetPubPreMsgResultInfo info = new FirePaSessGetPubPreMsgResultInfo();
		info.setSessionid(sessionId);
		info.setPauuid(paUuid);
		info.setMsgnum(page.size());
		info.setPaMsgContentArry(page.toArray(new PaMsgContent[0]));
		paResult(1793, RESULT_OK, info);
		return true;
	}

	/**
	 * 菜单事件(4353)：命令须是菜单里的、公众号须已订阅，否则失败(4354)
	 */
	public static boolean jni_notifyMenuEvent(String sessionId, String userId, String paUuid, String commandId, String title, int type) {
		if (!loggedOn) {
			return false;
		}
		FirePaSessNotifyMenuEventResultInfo info = new FirePaSessNotifyMenuEventResultInfo();
		info.setDwSessId(sessionId);
		info.setUserId(userId);
		info.setPa_uuid(paUuid);
		boolean inMenu = false;
		for (String[] command : MENU_COMMANDS) {
			inMenu |= command[0].equals(commandId);
		}
		boolean ok = inMenu && subscriptionsOf(userId).containsKey(paUuid);
		paResult(ok ? 4353 : 4354, ok ? RESULT_OK : 1, info);
		return true;
	}

	/**
	 * 投诉(4865)：投诉已知公众号成功，未知的失败(原因404)
	 */
	public static boolean jni_complainPA(String sessionId, String userId, String paUuid, int type, String reason, String data, String description) {
		if (!loggedOn) {
			return false;
		}
		PaComplainInfo info = new PaComplainInfo();
		info.setSessionId(sessionId);
		info.setUserId(userId);
		info.setPaUuid(paUuid);
		boolean known = knownAccounts().containsKey(paUuid);
		info.setResult(known ? RESULT_OK : 1);
		info.setFailreason(known ? 0 : 404);
		paResult(4865, info.getResult(), info);
		return true;
	}

	/**
	 * 给公众号发消息(4610)：发给未订阅的公众号失败(-3)
	 */
	public static boolean jni_PaSendMsg(String sessionId, FirePaMsgSendInfo info) {
		if (!loggedOn) {
			return false;
		}
		PaSendMsgResp resp = new PaSendMsgResp();
		resp.setMessageId(info.getMessageId());
		boolean subscribed = false;
		for (Map<String, PaInfo> subs : subscriptions.values()) {
			subscribed |= subs.containsKey(info.getPaUuid());
		}
		if (subscribed) {
			PaMsgContent message = new PaMsgContent();
			message.setMsguuid(info.getMessageId());
			message.setPauuid(info.getPaUuid());
			message.setText(info.getText());
			message.setMediatype(0);
			message.setCreatetime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date()));
			List<PaMsgContent> sent = paMessages.get(info.getPaUuid());
			if (sent == null) {
				sent = new CopyOnWriteArrayList<PaMsgContent>();
				paMessages.put(info.getPaUuid(), sent);
			}
			sent.add(message);
		}
		paResult(4610, subscribed ? RESULT_OK : -3, resp);
		return true;
	}

	public static boolean jni_PaSendMultMsg(String sessionId, FirePaMultMsgSendInfo info) { return loggedOn; }

	// ---------------- 语音会议 ----------------

	private static void confCreated(final String sessionId, final String confId, final int type) {
		later(new Runnable() {
			@Override
			public void run() {
				FireConfCreateResult result = new FireConfCreateResult();
				result.setSessionid(sessionId);
				result.setConfid(confId);
				result.setResult(RESULT_OK);
				result.setType(type);
				OcxEventCallBack.java_FireConfCreateResult(result);
			}
		});
	}

	/**
	 * 一拖一发起多方通话(结果类型1)
	 */
	public static boolean jni_Create3PartyCall(String sessionId, String confurl, String callee, int type) {
		if (!loggedOn || isEmpty(callee)) {
			return false;
		}
		voiceConfSession = sessionId;
		voiceConfMembers.clear();
		voiceConfMembers.add(callee);
		confCreated(sessionId, confurl, 1);
		return true;
	}

	public static boolean jni_Inviteto3PartyCall(final String sessionId, String callee) {
		if (voiceConfSession == null || !voiceConfSession.equals(sessionId) || isEmpty(callee)) {
			return false;
		}
		voiceConfMembers.add(callee);
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_FireConfInviteResult(sessionId, RESULT_OK);
			}
		});
		return true;
	}

	/**
	 * 把当前通话合并为多方通话(结果类型2)
	 */
	public static boolean jni_MergeCreatVoiceConf(String sessionId, String confurl) {
		String peer = currentPeer;
		if (!loggedOn || peer == null) {
			return false;
		}
		voiceConfSession = sessionId;
		voiceConfMembers.clear();
		voiceConfMembers.add(peer);
		confCreated(sessionId, confurl, 2);
		return true;
	}

	public static boolean jni_GetVoiceConfParticipants(String sessionId, String confId) {
		if (voiceConfSession == null) {
			return false;
		}
		final List<VoiceConfMemState> members = new ArrayList<VoiceConfMemState>();
		for (String callee : voiceConfMembers) {
			VoiceConfMemState member = new VoiceConfMemState();
			member.setLpCallee(callee);
			member.setState(1);
			members.add(member);
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_FireConfMemState(members);
			}
		});
		return true;
	}

	// ---------------- 视频会议 ----------------

	public static boolean jni_CreateVideoConference(final String sessionId, VideoConferenceInfo info) {
		final String asUrl = info.getConferenceAS();
		if (!loggedOn || isEmpty(asUrl)) {
			return false;
		}
		videoConfAsUrl = asUrl;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_CreateVideoConference(sessionId, 200, asUrl);
			}
		});
		return true;
	}

	public static boolean jni_Conferenceinviteuser(final String sessionId, final ConferenceinviteuserInfo info) {
		if (videoConfAsUrl == null || isEmpty(info.getUri())) {
			return false;
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_Conferenceinviteuser(sessionId, 200, info.getConferenceAS(), info.getUri());
			}
		});
		return true;
	}

	public static boolean jni_Switchtofront(final String sessionId, final SwitchtofrontInfo info) {
		final String asUrl = videoConfAsUrl;
		if (asUrl == null || isEmpty(info.getUri())) {
			return false;
		}
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_Switchtofront(sessionId, 200, asUrl, info.getUri());
			}
		});
		return true;
	}

	/**
	 * 接受收到的视频会议邀请
	 */
	public static boolean jni_ConferenceAccept(final String asUrl) {
		if (asUrl == null || !asUrl.equals(invitedConfAsUrl)) {
			return false;
		}
		invitedConfAsUrl = null;
		videoConfAsUrl = asUrl;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_ConferenceAccept(asUrl, 200);
				OcxEventCallBack.java_ConferenceMediaReady(asUrl, 0);
			}
		});
		return true;
	}

	/**
	 * 网络侧：invitorUrl邀请本端加入asUrl上的视频会议
	 */
	public static void deliverConferenceInvite(final String asUrl, final String invitorUrl) {
		invitedConfAsUrl = asUrl;
		later(new Runnable() {
			@Override
			public void run() {
				OcxEventCallBack.java_ConferenceInvite(asUrl, invitorUrl);
			}
		});
	}
}
