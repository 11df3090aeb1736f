/*
 * Connects a native group-chat layer to app listeners. Request methods build info objects, tag
 * each call with a fresh session ID from UUIDUtil and call IGroupChatNative. Replies and
 * notifications come back as Android Messages on the Looper given to the constructor, and msg.what
 * routes each one to a handler method that updates the cache and then calls every registered
 * IGroupChatCallback. groupChatMap caches GroupChat objects by chat ID, sessionMap holds request
 * data by session ID until the matching reply arrives, and one ReentrantLock guards listener
 * registration and every listener broadcast. setGroupChatNative must run before the request
 * methods, because groupChatNative has no initial value and nearly every request calls it
 * directly.
 */
package cn.com.caltavan.call.sdk.groupchat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatFileRate;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatLocationInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMember;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMessage;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsg;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsgBase;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsgFile;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatRecvFile;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatSendFile;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.SdkConstants;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatFileBase;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileRate;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatRecvLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatRecvMultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendFileRate;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendLocResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatInInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NewGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCNfyBootChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCNfyQuitChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCNfySubjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 群聊接口实现
 */
public class GroupChatService implements IGroupChatService {

    /**
     * log class name.
     */
    private static final String TAG = GroupChatService.class.getName();

    /**
     * log content: 【调用SDK-群聊-初始化群聊服务器地址】.
     */
    private static final String setGroupChatSrvAddr = "【调用SDK-群聊-初始化群聊服务器地址】";

    /**
     * log content: 【调用SDK-群聊-发送文本消息】.
     */
    private static final String sendMessage = "【调用SDK-群聊-发送文本消息】";

    /**
     * log content: 【调用SDK-群聊-发送媒体消息】.
     */
    private static final String sendGroupMultMessage = "【调用SDK-群聊-发送媒体消息】";

    /**
     * log content: 【调用SDK-群聊-发送地理位置】.
     */
    private static final String groupSendLocation = "【调用SDK-群聊-发送地理位置】";

    /**
     * log content: 【调用SDK-群聊-接收多媒体大文件】.
     */
    private static final String groupGetLargeFile = "【调用SDK-群聊-接收多媒体大文件】";

    /**
     * log content: 【调用SDK-群聊-重建群聊缓存对象】.
     */
    private static final String reCreate = "【调用SDK-群聊-重建群聊缓存对象】";

    /**
     * log content: 【调用SDK-群聊-从缓存中获取群对象】.
     */
    private static final String getGroupChat = "【调用SDK-群聊-从缓存中获取群对象】";

    /**
     * log content: 【调用SDK-群聊-从缓存中获取群个数】.
     */
    private static final String getGroupChatNumber = "【调用SDK-群聊-从缓存中获取群个数】";

    /**
     * log content: 【调用SDK-群聊-从缓存中获取群成员列表】.
     */
    private static final String getParticipants = "【调用SDK-群聊-从缓存中获取群成员列表】";

    /**
     * log content: 【调用SDK-群聊-创建新群】.
     */
    private static final String initiateGroupChat = "【调用SDK-群聊-创建新群】";

    /**
     * log content: 【调用SDK-群聊-接受邀请】.
     */
    private static final String acceptInvitation = "【调用SDK-群聊-接受邀请】";

    /**
     * log content: 【调用SDK-群聊-拒绝邀请】.
     */
    private static final String rejectInvitation = "【调用SDK-群聊-拒绝邀请】";

    /**
     * log content: 【调用SDK-群聊-获得自己所有群】.
     */
    private static final String getMyGroupChat = "【调用SDK-群聊-获得自己所有群】";

    /**
     * log content: 【调用SDK-群聊-订阅/加入一个群】.
     */
    private static final String rejoinGroupChat = "【调用SDK-群聊-订阅/加入一个群】";

    /**
     * log content: 【调用SDK-群聊-添加成员】.
     */
    private static final String addParticipants = "【调用SDK-群聊-添加成员】";

    /**
     * log content: 【调用SDK-群聊-踢出成员】.
     */
    private static final String removeParticipants = "【调用SDK-群聊-踢出成员】";

    /**
     * log content: 【调用SDK-群聊-退群】.
     */
    private static final String quitConversation = "【调用SDK-群聊-退群】";

    /**
     * log content: 【调用SDK-群聊-解散群】.
     */
    private static final String abortConversation = "【调用SDK-群聊-解散群】";

    /**
     * log content: 【调用SDK-群聊-转移群主】.
     */
    private static final String setChairman = "【调用SDK-群聊-转移群主】";

    /**
     * log content: 【调用SDK-群聊-修改群主题】.
     */
    private static final String modifySubject = "【调用SDK-群聊-修改群主题】";

    /**
     * log content: 【调用SDK-群聊-修改昵称】.
     */
    private static final String modifyNickName = "【调用SDK-群聊-修改昵称】";

    /**
     * log content: 【调用SDK-群聊-初始化文件目录】.
     */
    private static final String setAttachFilePath = "【调用SDK-群聊-初始化文件目录】";


    /**
     * 群聊底层调用接口
     */
    IGroupChatNative groupChatNative;

    /**
     * 锁 限制并发进入
     */
    private final Lock lock = new ReentrantLock();

    /** 定义监听器列表 */
    List<IGroupChatCallback> listenerList = new CopyOnWriteArrayList<IGroupChatCallback>();

    /**
     * 用于存放群的对象
     */
    private Map<String, GroupChat> groupChatMap = Collections.synchronizedMap(new HashMap<String, GroupChat>());



    /**
     * session对应的请求数据，key为sessionID,value为请求对象
     */
    private Map<String, Object> sessionMap = new HashMap<String, Object>();

    /**
     * 构造函数，注册群聊回调处理
     */
    public GroupChatService(Looper mainLooper) {
        // Builds the one Handler that receives every group-chat reply and notification. The native
        // callback side reaches it only through the static OcxEventCallBack.groupChatHandler
        // assigned at the end, so creating a second service replaces the handler the first one
        // registered, and the first one then gets no more events.
        super();

        // 初始化监听器
        Handler modelhandler = new Handler(mainLooper, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Each handler below runs on the Looper passed to the constructor. With the main
                // Looper, all cache updates and listener callbacks happen on the UI thread, and
                // the 300 ms wait in getLazyGroupChat also blocks that thread.
                SDKLog.info(TAG, "Handler.handleMessage: " + msg.what);

                // Each code maps to exactly one handler, and the order of the cases has no effect
                // (26 sits between 12 and 13). A code with no case is logged above and then
                // dropped by default.
                switch (msg.what) {


                    // 创建群回复
                    case 1:
                        handlerInitiategroupchatAck(msg);
                        break;
                    // 收到新群通知
                    case 2:
                        handlerRecvCreateChat(msg);
                        break;
                    // 获取新群回复
                    case 3:
                        handlerGetMyGroupChatAck(msg);
                        break;
                    // 新群列表通知
                    case 4:
                        handlerGetGroupChatList(msg);
                        break;
                    // 重签会话回复
                    case 5:
                        handlerRejoinGroupChatAck(msg);
                        break;
                    // 发送文本消息回复
                    case 6:
                        handlerSendMessageAck(msg);
                        break;
                    // 发送媒体消息回复
                    case 7:
                        handlerSendMultMessageAck(msg);
                        break;
                    // 收到文本消息通知
                    case 8:
                        handlerGroupChatNewMsg(msg);
                        break;
                    // 收到多媒体消息通知
                    case 9:
                        handlerGroupChatNewMultMsg(msg);
                        break;
                    // 退群回复
                    case 10:
                        handlerQuitConversationAck(msg);
                        break;
                    // 解散群回复
                    case 11:
                        handlerAbortConversationAck(msg);
                        break;
                    // 群成员退群通知
                    case 12:
                        handlerNotifyQuitConversation(msg);
                        break;
                    // 群成员被踢通知
                    case 26:
                        handlerNotifyBootConversation(msg);
                        break;
                    // 群被解散通知
                    case 13:
                        handlerNotifyAbortConversation(msg);
                        break;
                    // 群主转移回复
                    case 14:
                        handlerSetChairmanAck(msg);
                        break;
                    // 群主转移通知
                    case 15:
                        handlerNotifySetChairman(msg);
                        break;
                    // 群主题修改回复
                    case 16:
                        handlerModifySubjectAck(msg);
                        break;
                    // 群主题修改通知
                    case 17:
                        handlerNotifyModifySubject(msg);
                        break;
                    // 新成员加入群回复
                    case 18:
                        handlerAddParticipantsAck(msg);
                        break;
                    // 收到新成员加入群通知
                    case 19:
                        handlerOnParticipantJoined(msg);
                        break;
                    // 群成员被踢回复
                    case 20:
                        handlerRemoveParticipantsAck(msg);
                        break;
                    // 被踢群成员收到回复
                    case 21:
                        handlerOnMeRemoved(msg);
                        break;
                    // 接受邀请回复
                    case 22:
                        handlerAcceptInvitationAck(msg);
                        break;
                    // 修改昵称回复
                    case 23:
                        handlerModifyNickNameAck(msg);
                        break;
                    // 返回点对点群信息
                    case 24:
                        handlerGetGroupInfo(msg);
                        break;
                    // 获取当前成员列表
                    case 25:
                        handlerGetParticipantList(msg);
                        break;
                    // 获取当前群基本信息
                    case 27:
                        handlerGetGroupChatListAck(msg);
                        break;
                    // 群发送文件进度
                    case 28:
                        handlerSendFileRate(msg);
                        break;
                    // 开始下载群消息文件
                    case 29:
                        handlerNewMultMsgBase(msg);
                        break;
                    // 群接收文件进度
                    case 30:
                        handlerRecvFileRate(msg);
                        break;
                    // 收到多媒体消息通知
                    case 31:
                        handlerNewMultMsgFile(msg);
                        break;
                    // 发送地理位置回复
                    case 32:
                        handlerSendLocationAck(msg);
                        break;
                    // 收到地理位置消息通知
                    case 33:
                        handlerNewLocation(msg);
                        break;
                    // 客户激活对方
                    case 101:
                        handlerActivited(msg);
                        break;
                    // 客户反激活对方
                    case 102:
                        handlerUnActivited(msg);
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler also call its own handleMessage. The empty
                // anonymous subclass keeps the default, which does nothing, so all work happens in
                // the switch above.
                return false;
            }
        }) {};

        // This static field is the only link from native events to this instance. Until the
        // constructor has run, no group-chat Message can reach any handler here.
        OcxEventCallBack.groupChatHandler = modelhandler;

    }

    /**
     * @return 返回 groupChatNative
     */
    public IGroupChatNative getGroupChatNative() {
        // Returns whatever setGroupChatNative stored last, which is null before the first call.
        return this.groupChatNative;
    }

    /**
     * @param groupChatNative 对groupChatNative进行赋值
     */
    public void setGroupChatNative(IGroupChatNative groupChatNative) {
        // Must be called before the request methods. Until then each jni_ call throws
        // NullPointerException, except in setAttachFilePath and setGroupChatSrvAddr, where the
        // catch turns it into a logged error.
        this.groupChatNative = groupChatNative;
    }

    @Override
    public void addChatListener(IGroupChatCallback listener) {
        // Checking and adding under the same lock keeps two concurrent calls with one listener
        // from both passing the contains test. A listener registered twice is therefore still
        // called once per event. The CopyOnWriteArrayList lets broadcasts iterate over a snapshot
        // while the list changes.
        try {
            lock.lock();
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeChatListener(IGroupChatCallback listener) {
        // Removal takes the same lock that every broadcast holds. A remove from another thread
        // therefore waits for a running broadcast to finish, while a remove from inside a callback
        // re-enters the lock and takes effect from the next broadcast.
        try {
            lock.lock();
            if (listenerList.contains(listener)) {
                listenerList.remove(listener);
            }
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void setAttachFilePath(String path) {

        // A null or empty path falls back to SdkConstants.FULLPATH_RCS_RECEIVE_FILE. For example,
        // "" becomes the default, while "/sdcard/x" is used as given.
        SDKLog.info(TAG, setAttachFilePath + " " + "setAttachFilePath path:" + path);

        // 若用户指定路径为空，则使用默认路径
        String setPath = SdkConstants.FULLPATH_RCS_RECEIVE_FILE;
        if (path != null && path.length() > 0) {
            setPath = path;
        }
        try {
            // The directory is created before the native layer is told the path. The boolean from
            // mkdirs is not checked, so a failed create only shows up later, if at all.
            File pathfile = new File(setPath);
            if (!pathfile.exists()) {
                pathfile.mkdirs();
            }
            // Any exception here, including a null groupChatNative, is caught and logged with the
            // caller's original path rather than the one actually used.
            groupChatNative.jni_CliDbSetAttachFilePath(setPath);
        } catch (Exception e) {
            SDKLog.error(TAG, "setAttachFilePath:" + path + " " + "error!");
        }
    }

    @Override
    public void setGroupChatSrvAddr(String address) {
        SDKLog.info(TAG, setGroupChatSrvAddr + " " + "setGroupChatSrvAddr address:" + address);
        try {
            // The address is passed through unchanged. Failures are logged and never reach the
            // caller.
            groupChatNative.jni_CliDbSetGroupChatSrvAddr(address);
        } catch (Exception e) {
            SDKLog.error(TAG, "setGroupChatSrvAddr:" + address + " " + "error!");
        }
    }

    /**
     * Reply arrives as case 1. The returned object carries no chat ID until
     * handlerInitiategroupchatAck assigns one.
     */
    @Override
    public IGroupChat initiateGroupChat(Set<String> contacts, String subject) {
        // 创建群
        SDKLog.info(TAG, initiateGroupChat + " " + "initiateGroupChat request" + " subject:"
                + subject);

        // This GroupChat is not yet in groupChatMap. It waits in sessionMap under the session ID
        // until the case 1 reply finds it, so the caller holds the same object that later gets the
        // chat ID. The chairman is the local user name that getUserNameFromIni returns.
        GroupChat groupChat = new GroupChat();
        // 设置主题
        groupChat.setSubject(subject);
        groupChat.setChairman(groupChat.getUserNameFromIni());

        // 为该session创建一个唯一的sessionID
        String sessionId = UUIDUtil.createSessionID();

        // 记录该session对应的请求数据
        sessionMap.put(sessionId, groupChat);
        // 对创建新群的输入参数赋值
        InitiateGroupChatInInfo initiateGroupChatInInfo = new InitiateGroupChatInInfo();
        initiateGroupChatInInfo.setSubject(subject);
        // 对于被创建者的参数赋值
        String contactstring = "";
        // Contacts are joined with ';' in the set's iteration order, with no trailing separator.
        // For example, {"alice", "bob"} becomes "alice;bob". A null or empty set leaves
        // setContacts uncalled, and the log shows an empty string.
        if (contacts != null && contacts.size() > 0) {   
            Iterator<String> i = contacts.iterator();
            while (i.hasNext()) {
                String temp = i.next();
                if (contactstring.equals("")) {
                    contactstring += temp;
                } else {
                    contactstring += ";" + temp;
                }
            }
            initiateGroupChatInInfo.setContacts(contactstring);
        }

        SDKLog.info(TAG, " jni_initiateGroupChat request" + " sessionId:" + sessionId + " subject:"
                + subject + " contact:" + contactstring);

        // 调用SDK进行群的创建
        groupChatNative.jni_initiateGroupChat(sessionId, initiateGroupChatInInfo);

        // Returns before any reply, so callers must wait for onSessionStarted or onSessionError
        // before relying on the chat ID.
        return groupChat;
    }

    @Override
    public void acceptInvitation(String chatId) {
        SDKLog.info(TAG, acceptInvitation + " " + "acceptInvitation chatId:" + chatId);

        // Reads the chairman, call ID and subject that handlerRecvCreateChat cached from the
        // invitation. If the chat is not cached, genGroupChat returns a throwaway object whose
        // subject is the chat ID, and its other fields keep GroupChat's defaults.
        GroupChat groupChat = genGroupChat(chatId);

        // 接受群邀请
        NewGroupChatOutInfo newGroupChatOutInfo = new NewGroupChatOutInfo();
        newGroupChatOutInfo.setChatId(chatId);
        newGroupChatOutInfo.setContactId(groupChat.getChairman());
        newGroupChatOutInfo.setCallId(groupChat.getCallId());
        newGroupChatOutInfo.setSubject(groupChat.getSubject());

        // 为该session创建一个唯一的sessionID
        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, " acceptInvitation call jni_acceptInvitation in Groupchat:" + chatId
                + " sessionId: " + sessionId);

        // Nothing is put in sessionMap here. The case 22 reply is matched by chat ID in
        // handlerAcceptInvitationAck, which needs the chat to be in groupChatMap.
        groupChatNative.jni_acceptInvitation(sessionId, newGroupChatOutInfo);

    }

    @Override
    public void rejectInvitation(String chatId) {
        SDKLog.info(TAG, rejectInvitation + " " + "rejectInvitation chatId:" + chatId);

        String sessionId = UUIDUtil.createSessionID();
        SDKLog.info(TAG, " rejectInvitation do noting anymore in Groupchat:" + chatId
                + " sessionId: " + sessionId);

    }

    @Override
    public void getMyGroupChat() {
        // Starts a two-part reply. Case 3 carries only the result, which is logged, and case 4
        // carries the chat list that handlerGetGroupChatList caches and passes to
        // onGetMyNewGroupChat.
        SDKLog.info(TAG, getMyGroupChat + " " + "getMyGroupChat ");

        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, " jni_getMyGroupChat request" + " sessionId:" + sessionId);

        groupChatNative.jni_getMyGroupChat(sessionId);

    }

    @Override
    public IGroupChat rejoinGroupChat(String chatId) {
        SDKLog.info(TAG, rejoinGroupChat + " " + "rejoinGroupChat request" + " chatId:" + chatId);

        // Makes sure the chat is cached before members are requested, because
        // handlerGetParticipantList drops a reply with an error log when groupChatMap has no entry
        // for that chat ID. A placeholder created here has an empty subject.
        IGroupChat groupChat = getGroupChat(chatId);

        // 判断内存中是否存在该群 若不存在异常处理，创建一个默认的类。
        if (groupChat == null) {
            SDKLog.info(TAG, " rejoinGroupChat create new local Groupchat:" + chatId);
            GroupChat newGroup = createClearGroup(chatId, "");
            addGroupChat(chatId, newGroup);
            groupChat = newGroup;
        }

        // 为该session创建一个唯一的sessionID
        String sessionId = UUIDUtil.createSessionID();
        SDKLog.info(TAG, String.format(" jni_getParticipantList in Groupchat:chatId[%s],sessionId[%s]",
                chatId, sessionId));
        // Members arrive later in the case 25 reply. The object returned now still holds whatever
        // participants it had before.
        groupChatNative.jni_getParticipantList(sessionId, chatId);

        return groupChat;
    }

    @Override
    public IGroupChat reCreate(String chatId, String subject, String groupowner) {
        SDKLog.info(TAG, String.format(reCreate + " " + "reCreate GroupChat object, chatId[%s],"
                + "subject[%s],groupowner[%s]", chatId, subject, groupowner));
        // An already cached object is returned as it is. The given subject and groupowner are
        // applied only when a placeholder has to be created, so they never overwrite cached
        // values.
        IGroupChat groupChat = getGroupChat(chatId);
        // 判断内存中是否存在该群 若不存在异常处理，创建一个默认的类。
        if (groupChat == null) {
            SDKLog.info(TAG, " rejoinGroupChat create new local Groupchat:" + chatId);
            GroupChat newGroup = createClearGroup(chatId, subject);
            newGroup.setChairman(groupowner);
            addGroupChat(chatId, newGroup);
            groupChat = newGroup;
        }
        String sessionId = UUIDUtil.createSessionID();
        SDKLog.info(TAG, String.format(" jni_getParticipantList in Groupchat:chatId[%s],sessionId[%s]",
                chatId, sessionId));
        // Like rejoinGroupChat, this refreshes members through the case 25 reply, which clears and
        // rebuilds the object's participantSets.
        groupChatNative.jni_getParticipantList(sessionId, chatId);
        return groupChat;
    }

    @Override
    public IGroupChat getGroupChat(String chatId) {
        // Returns null for an unknown chat ID and never creates an object, unlike genGroupChat.
        // Both rejoinGroupChat and handlerRejoinGroupChatAck rely on that null.
        SDKLog.info(TAG, getGroupChat + " " + "getGroupChat in Groupchat:" + chatId);

        // 根据所传的chatId，去内存中找回对象
        IGroupChat temp = groupChatMap.get(chatId);
        return temp;
    }

    @Override
    public int getGroupChatNumber() {
        // Counts only cached chats. Objects made by genGroupChat or still waiting in sessionMap
        // are not counted.
        int size = groupChatMap.size();
        SDKLog.info(TAG, getGroupChatNumber + " " + "getGroupChatNumber size:" + size);
        return size;
    }

    @Override
    public Set<String> getParticipants(String chatId) {
        SDKLog.info(TAG, getParticipants + " " + "getParticipants in Groupchat:" + chatId);
        // Reads contact IDs from participantSets, which the participant-list, join, leave and boot
        // handlers maintain. For an uncached chat it reads from a throwaway object that
        // genGroupChat creates and does not cache.
        GroupChat temp = genGroupChat(chatId);

        // A new HashSet is filled and returned, so callers can change the result without touching
        // the cached participant set.
        Set<String> parts = new HashSet<String>();
        if (temp != null) {
            Iterator<ParticipantInfo> iterator = temp.participantSets.iterator();
            while (iterator.hasNext()) {
                ParticipantInfo info = iterator.next();
                parts.add(info.getContactId());
            }
        }
        return parts;
    }

    @Override
    public String sendMessage(String chatId, String text, String cPIMcc) {

        String sessionId = UUIDUtil.createSessionID();

        // One string serves as both the native session ID and the message ID set into
        // GroupChatMsgInfo. The caller gets back the same ID that was handed to the native layer.
        String messageId = sessionId;

        SDKLog.info(TAG, String.format(sendMessage
                + " sendMessage chatId[%s],text[%s],cPIMCC[%s],messageId[%s]", chatId, text, cPIMcc,
                messageId));

        GroupChatMsgInfo messageInfo = new GroupChatMsgInfo();
        messageInfo.setChatId(chatId);
        // Outgoing text carries an empty delivery time and send URL. Those fields are filled in
        // only on incoming messages.
        messageInfo.setDeliverTime("");
        messageInfo.setText(text);
        messageInfo.setMessageId(messageId);
        messageInfo.setCPIMcc(cPIMcc);
        messageInfo.setSendUrl("");

        boolean res = groupChatNative.jni_sendGroupChatMsg(sessionId, messageInfo);

        // Only a true return from the native send records the message locally and returns the ID.
        // On false the method returns null and stores nothing. The record goes into genGroupChat's
        // object, which for an uncached chat is not in groupChatMap.
        if (res) {
            GroupChat groupChat = genGroupChat(chatId);
            GroupChatMessage message = new GroupChatMessage();
            message.setContactId(cPIMcc);
            message.setMessageId(messageId);
            message.setText(text);
            groupChat.messageMap.put(messageId, message);
        } else {
            messageId = null;
        }

        return messageId;
    }

    @Override
    public String sendGroupMultMessage(String chatId, String file, String cPIMcc,
            MessageTypeEnum messageType) {
        // A blank message ID and transfer ID are both replaced by the session ID in the main
        // overload. Resend flag 0 and position 0 start a new transfer from the beginning, with no
        // thumbnail and zero duration.
        GroupChatSendFile info = new GroupChatSendFile();
        info.setChatId(chatId);
        info.setFile(file);
        info.setCPIMcc(cPIMcc);
        info.setFiletranId("");
        info.setMessageId("");
        info.setMessageType(messageType);
        info.setNeedResend(0);
        info.setPosition(0);
        info.setSmallPic("");
        info.setTimeLen(0);
        return this.sendGroupMultMessage(info);

    }

    @Override
    public String sendGroupMultMessage(GroupChatSendFile info) {

        // One session ID covers up to three roles: native session, message ID and file transfer
        // ID. For example, messageId "" and filetranId null both become the new session ID, while
        // messageId "m1" with filetranId " " keeps m1 and uses the session ID only for the
        // transfer.
        String sesseionId = UUIDUtil.createSessionID();

        String chatId = info.getChatId();
        String messageId = info.getMessageId();
        if (messageId == null || messageId.trim().length() <= 0) {
            messageId = sesseionId;
        }

        // 文件或图像路径。
        String filePath = info.getFile();

        String smallPic = info.getSmallPic();

        String fileTranid = info.getFiletranId();
        if (fileTranid == null || fileTranid.trim().length() <= 0) {
            fileTranid = sesseionId;
        }

        String cPIMcc = info.getCPIMcc();

        // 媒体文件时间长度
        int timeLen = info.getTimeLen();

        // 该参数在续传时起作用，其他情况为0
        int position = info.getPosition();

        int needresend = info.getNeedResend();

        // messageType must not be null: getValue is used in the log below and getCode in the
        // native request, and either would throw first.
        MessageTypeEnum messageType = info.getMessageType();

        String log = String.format(
                Locale.getDefault(),
                sendGroupMultMessage
                        + "sendGroupMultMessage messageId[%s],fileTranid[%s] filePath[%s]"
                        + ", smallPic[%s], timeLen[%d], position[%d], cPIMcc[%s], messageType[%s]",
                messageId, fileTranid, filePath, smallPic, timeLen, position, cPIMcc,
                messageType.getValue());

        SDKLog.info(TAG, log);

        // 接口定义入参
        GroupChatMultMsgInfo sendinfo = new GroupChatMultMsgInfo();

        sendinfo.setChatId(chatId);

        sendinfo.setCPIMcc(cPIMcc);

        sendinfo.setMessageId(messageId);

        sendinfo.setFiletranId(fileTranid);

        sendinfo.setFile(filePath);

        sendinfo.setSmallPic(smallPic);

        sendinfo.setTimeLen(timeLen);

        // 只有在续传（needresend）时才不是0
        sendinfo.setPosition(position);

        sendinfo.setNeedResend(needresend);

        // The native layer gets the type's code, while the log line above shows its value.
        sendinfo.setMessageType(messageType.getCode());

        boolean ret = groupChatNative.jni_sendGroupChatMultMsg(sesseionId, sendinfo);

        // Same rule as sendMessage: success records the message under its ID, with the file path
        // stored as its text, and failure returns null.
        if (ret) {

            GroupChat groupChat = genGroupChat(chatId);
            GroupChatMessage message = new GroupChatMessage();
            message.setContactId(cPIMcc);
            message.setMessageId(messageId);
            message.setText(filePath);
            groupChat.messageMap.put(messageId, message);

        } else {
            messageId = null;
        }
        return messageId;

    }

    @Override
    public String groupSendLocation(String chatId, String cPIMcc, String longitude,
            String latitude, String radius, String locationName) {

        // The message ID also serves as the native session ID. No entry is added to messageMap,
        // unlike the text and media sends, so the case 32 reply is the only trace of this message.
        String messageId = UUIDUtil.createSessionID();

        String log = String
                .format(Locale.getDefault(),
                        groupSendLocation
                                + "groupSendLocation chatId[%s] messageId[%s] cPIMcc[%s] longitude[%s], latitude[%s], radius[%s], locationName[%s]",
                        chatId, messageId, cPIMcc, longitude, latitude, radius, locationName);

        SDKLog.info(TAG, log);

        GroupChatSendLocInfo info = new GroupChatSendLocInfo();
        info.setChatId(chatId);
        info.setMessageId(messageId);
        info.setLongitude(longitude);
        info.setLatidute(latitude);
        info.setRadius(radius);
        info.setLocationName(locationName);
        info.setCPIMcc(cPIMcc);

        boolean ret = groupChatNative.jni_GroupChatSendLocation(messageId, info);
        // A false return from the native call becomes null. A non-null result means only that the
        // request was accepted, and delivery is reported later through onReportMessageDelivered or
        // onReportMessageFailed.
        if (!ret) {
            messageId = null;
        }

        return messageId;
    }

    @Override
    public String groupGetLargeFile(GroupChatRecvFile recv) {

        // 返回sessionId作为本次请求的标识
        String sessionId = UUIDUtil.createSessionID();

        String chatId = recv.getChatId();
        String messageId = recv.getMessageId();
        String filetranId = recv.getFiletranId();
        String sendUrl = recv.getSendUrl();
        String fileName = recv.getFileName();
        int position = recv.getPosition();
        int fileLen = recv.getFileLen();
        int messageType = recv.getMessageType();

        String log = String.format(Locale.getDefault(),
                groupGetLargeFile + "groupGetLargeFile chatId[%s],messageId[%s], "
                        + "filetranId[%s],sendUrl[%s],fileName[%s],position[%d],fileLen[%d],"
                        + "messageType[%d]", chatId, messageId, filetranId, sendUrl, fileName,
                position, fileLen, messageType);

        SDKLog.info(TAG, log);

        GroupChatGetFileInfo info = new GroupChatGetFileInfo();
        info.setChatId(chatId);
        info.setMessageId(messageId);
        info.setFiletranId(filetranId);
        info.setPosition(position);
        info.setFileLen(fileLen);
        info.setMessageType(messageType);
        info.setSendUrl(sendUrl);
        info.setFileName(fileName);

        // All fields are copied from recv without checks, so recv must not be null. A false return
        // from the native call yields null instead of the session ID.
        boolean ret = groupChatNative.jni_GroupChatGetLargerFile(sessionId, info);
        if (!ret) {
            sessionId = null;
        }

        return sessionId;

    }

    @Override
    public void addParticipants(String chatId, Set<String> participants) {
        // 增加群成员
        String sessionId = UUIDUtil.createSessionID();
        // The participant set is stored under the session ID before any check. participants must
        // not be null, since size is called on it right after.
        sessionMap.put(sessionId, participants);

        SDKLog.info(TAG, addParticipants + " " + "addParticipants in Groupchat:" + chatId
                + " sessionId: " + sessionId);

        // 成员为空时不调用底层
        if (participants.size() > 0) {
            // Each member is followed by ';', including the last. For example, {"alice", "bob"}
            // becomes "alice;bob;", unlike initiateGroupChat, which leaves no trailing separator.
            // An empty set skips the native call, so no case 18 reply follows.
            String strparticipants = "";
            Iterator<String> iterator = participants.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                strparticipants += string + ";";
            }

            strparticipants.substring(0, strparticipants.length());

            SDKLog.info(TAG, " jni_addParticipants in Groupchat:" + chatId + " sessionId: "
                    + sessionId + " participants:" + strparticipants);

            // The result comes back as case 18 to handlerAddParticipantsAck. Each member who
            // actually joins is reported separately as case 19.
            groupChatNative.jni_addParticipants(sessionId, chatId, strparticipants);
        }

    }

    @Override
    public void removeParticipants(String chatId, Set<String> participants) {
        // 减少群成员
        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, removeParticipants + " " + "removeParticipants in Groupchat:" + chatId
                + " sessionId: " + sessionId);

        // Stored like addParticipants. participants must be non-null, and an empty set again makes
        // no native call.
        sessionMap.put(sessionId, participants);

        // 成员为空时不调用底层
        if (participants.size() > 0) {

            String strparticipants = "";
            Iterator<String> iterator = participants.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                strparticipants += string + ";";
            }

            strparticipants.substring(0, strparticipants.length());
            // 进入removeParticipants状况
            SDKLog.info(TAG, " jni_removeParticipants in Groupchat:" + chatId + " participants:"
                    + strparticipants + " sessionId: " + sessionId);
            // The members use the same ';'-terminated format as addParticipants, and the result
            // comes back as case 20.
            groupChatNative.jni_removeParticipants(sessionId, chatId, strparticipants);
        }

    }

    @Override
    public void quitConversation(String chatId) {
        // 退出一个群
        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, quitConversation + " " + "quitConversation in Groupchat:" + chatId
                + " sessionId: " + sessionId);

        // The case 10 reply removes the chat from the cache whatever its result, so the chat stays
        // cached until that reply arrives.
        groupChatNative.jni_quitConversation(sessionId, chatId);

    }

    @Override
    public void abortConversation(String chatId) {
        // 解散一个群
        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, abortConversation + " " + "abortConversation in Groupchat:" + chatId
                + " sessionId: " + sessionId);

        // The requester gets case 11. Other members get case 13, and both paths remove the chat
        // from their cache after notifying listeners.
        groupChatNative.jni_abortConversation(sessionId, chatId);

    }

    @Override
    public void setChairman(String chatId, String contact) {

        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, String.format(setChairman + " " + "setChairman in Groupchat:chatId[%s],"
                + "sessionId[%s],contact[%s]", chatId, sessionId, contact));

        // The case 14 reply is only logged. The stored chairman changes when the case 15
        // notification arrives with an OK status.
        groupChatNative.jni_setChairman(sessionId, chatId, contact);

    }

    @Override
    public void modifySubject(String chatId, String subject) {
        // 修改一个群主题
        String sessionId = UUIDUtil.createSessionID();

        SDKLog.info(TAG, modifySubject + " " + "modifySubject in Groupchat:" + chatId
                + " sessionId: " + sessionId + " subject:" + subject);

        // The case 16 reply is only logged. The new subject reaches the cache through the case 17
        // notification.
        groupChatNative.jni_modifySubject(sessionId, chatId, subject);
    }

    @Override
    public void modifyNickName(String chatId, String contactid, String nickname) {
        // 修改昵称

        ParticipantInfo info = new ParticipantInfo();
        info.setChatId(chatId);
        info.setContactId(contactid);
        info.setContactName(nickname);

        String sessionId = UUIDUtil.createSessionID();
        // The ParticipantInfo is kept so the case 23 reply can report which contact and nickname
        // it applies to. handlerModifyNickNameAck removes it by the session ID the reply carries.
        sessionMap.put(sessionId, info);
        SDKLog.info(
                TAG,
                String.format(modifyNickName + " " + "modifyNickName in Groupchat:chatId[%s],"
                        + "sessionId[%s],contactId[%s],nickName[%s]", chatId, sessionId, contactid,
                        nickname));
        groupChatNative.jni_modifyNickName(sessionId, info);

    }


    /******************************* 通知实现方法 ************************************/
    /**
     * 处理创建群ACK
     * 
     * @param msg msg
     */
    protected void handlerInitiategroupchatAck(Message msg) {
        // 得到数据对象
        GroupChatInfo info = (GroupChatInfo) msg.obj;
        // The status fields come from the Message Bundle through getzwanResult, and the payload
        // comes from msg.obj.
        ZwanResultInfo resultInfo = getzwanResult(msg);

        String chatId = info.getChatId();
        // 得到sessionID
        String sessionId = info.getSessionId();

        // 根据session的唯一id获得之前记录的参数信息
        GroupChat groupChat = (GroupChat) sessionMap.remove(sessionId);

        if (groupChat == null) {
            SDKLog.error(TAG, "handlerInitiategroupchat groupChat: " + chatId + " " + "is null!");
        } else {

            // 调用SDK后的通知
            int result = resultInfo.getResult();
            // Only success gives the object its chat ID and caches it. On failure the GroupChat
            // that initiateGroupChat returned stays uncached, and listeners get onSessionError
            // with the chat ID from the ack.
            if (result == 0) {
                groupChat.setChatId(chatId);
                addGroupChat(chatId, groupChat);
            }

            SDKLog.info(TAG, "handlerInitiategroupchat" + " " + "-->onSessionStarted chatId:"
                    + chatId + " result:" + result);

            lock.lock();
            try {
                // The lock is held for the whole loop, including the listener calls. A listener
                // that calls addChatListener or removeChatListener from inside a callback
                // re-enters the lock; the loop keeps going over the list as it was when it began.
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        if (result == 0) {
                            listener.onSessionStarted(chatId);
                        } else {
                            listener.onSessionError(chatId, resultInfo);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }

        }

    }

    /**
     * An invitation or a new chat: any cached GroupChat with this ID is replaced by a fresh one
     * holding the inviter as chairman, the subject and the call ID. acceptInvitation later reads
     * these values back. Listeners are not null-checked in this loop.
     */
    protected void handlerRecvCreateChat(Message msg) {
        // 收到新建群聊通知
        NewGroupChatOutInfo info = (NewGroupChatOutInfo) msg.obj;

        String chatId = info.getChatId();
        String subject = info.getSubject();

        GroupChat groupChat = createClearGroup(chatId, subject);
        groupChat.setChairman(info.getContactId());
        groupChat.setSubject(info.getSubject());
        groupChat.setCallId(info.getCallId());

        addGroupChat(chatId, groupChat);

        SDKLog.info(TAG, "newGroupChatCallback" + " " + "-->onNewGroupChat chatId:" + chatId);

        // 自己收到被拉入群的消息。
        lock.lock();
        try {
            for (IGroupChatCallback listener : listenerList) {
                listener.onNewGroupChat(chatId);
            }
        } finally {
            lock.unlock();
        }

    }

    protected void handlerAcceptInvitationAck(Message msg) {
        GroupChatInfo info = (GroupChatInfo) msg.obj;
        ZwanResultInfo resultInfo = getzwanResult(msg);

        String chatId = info.getChatId();

        // A plain map lookup with no wait, so an accept reply for a chat that is not cached
        // reaches no listener.
        GroupChat groupChat = groupChatMap.get(chatId);

        if (groupChat == null) {
            SDKLog.error(TAG, "handlerAcceptInvitationAck groupChat:" + chatId + " " + "is null!");
        } else {

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        if (resultInfo.getResult() == 0) {
                            listener.onSessionStarted(chatId);
                        } else {
                            listener.onSessionError(chatId, resultInfo);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    // 请求群聊ID列表回复
    protected void handlerGetMyGroupChatAck(Message msg) {
        // Only the result is logged. The chat IDs themselves come in the separate case 4 message.
        int result = msg.getData().getInt("KEY_result");
        // 得到sessionID
        String sessionId = (String) msg.obj;

        SDKLog.error(TAG, "handlerGetMyGroupChatAck sessionId:" + sessionId + " result:" + result);
    }

    // 群列表通知
    protected void handlerGetGroupChatList(Message msg) {
        // arg1 sizes the array, but the loop runs over the list, so arg1 must be at least the list
        // size. For example, arg1 3 with two entries leaves retIds[2] null for listeners, while
        // arg1 1 with two entries throws ArrayIndexOutOfBoundsException at i = 1 before any
        // listener runs.
        int arraynum = msg.arg1;
        List<GroupChatInfo> chatIds = (List<GroupChatInfo>) msg.obj;
        String[] retIds = new String[arraynum];
        for (int i=0;i<chatIds.size();i++) {
            GroupChatInfo groupChatInfo = chatIds.get(i);
            String chatId = new String(groupChatInfo.getChatId());
            GroupChat groupChat = createClearGroup(chatId, groupChatInfo.getSubject());
            
            // Every listed chat is replaced with a new, empty GroupChat, so members and messages
            // held by a previously cached object for that ID are no longer reachable through the
            // map.
            addGroupChat(chatId, groupChat);
            retIds[i] = chatId;
        }
        SDKLog.info(TAG, "getMyNewGroupChatCallback" + " " + "-->onGetMyNewGroupChat arraynum:"
                + arraynum);

        try {
            lock.lock();
            for (IGroupChatCallback listener : listenerList) {
                listener.onGetMyNewGroupChat(retIds);
            }
        } finally {
            lock.unlock();
        }

    }

    // 获取群列表回复
    protected void handlerGetGroupChatListAck(Message msg) {
        // Success is silent here. Only a non-zero result reaches listeners, as onSessionError, and
        // a reply for an uncached chat is only logged.
        String chatId = (String) msg.obj;
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerGetGroupChatListAck groupChat:" + chatId + " " + "is null!");
        } else {
            ZwanResultInfo resultInfo = getzwanResult(msg);
            int result = resultInfo.getResult();
            if (result != 0) {
                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onSessionError(chatId, resultInfo);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

    }
    
    
    // 获取群成员列表回复
    protected void handlerGetParticipantList(Message msg) {

        int arraynum = msg.arg1;

        ParticipantInfo[] infos = (ParticipantInfo[]) msg.obj;
        
        // The whole batch is rejected when the array is null or empty or arg1 differs from its
        // length. For example, arg1 3 with a two-element array is logged as INTERNAL_ERROR, and
        // the cache keeps its old members.
        if ((infos == null)||(infos.length <= 0)||(arraynum != infos.length)) {
            SDKLog.error(TAG, "handlerGetParticipantList groupChat" + " " + "INTERNAL_ERROR!");
            

        } else {
            // The chat is taken from the first entry only, so every entry is treated as belonging
            // to that chat.
            String chatId = infos[0].getChatId();
            GroupChat groupChat = groupChatMap.get(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerGetParticipantList groupChat:" + chatId + " is null!");
            } else {

                Set<GroupChatMember> participSet = new HashSet<GroupChatMember>();
                // The cached set is cleared before the loop, so members missing from this reply
                // drop out. A separate set of GroupChatMember objects is built for listeners.
                groupChat.participantSets.clear();
                  
                for (int i = 0; i < infos.length; i++) {
                    ParticipantInfo partcipInfo = infos[i];
                    // The cache gets the raw ParticipantInfo, while the member object below gets
                    // the contact with its domain part stripped.
                    groupChat.localParticipantUpdate(partcipInfo);

                    String contact = partcipInfo.getContactId();

                    // 返回的用户名有时带域名有时不带，统一转换成无域名的用户名
                    contact = StringUtil.getUsernameFromUriNumber(contact);
                    GroupChatMember member = new GroupChatMember();
                    member.setChatId(chatId);
                    member.setContactId(contact);
                    member.setContactName(partcipInfo.getContactName());
                    member.setRoletype(partcipInfo.getRoletype());
                    member.setState(partcipInfo.getState());
                    // 角色类型1为群主
                    if (1 == partcipInfo
                            .getRoletype()) {
                        // The chairman is stored without the domain part. If several entries have
                        // role type 1, the last one in the array wins.
                        groupChat.setChairman(contact);
                    }

                    SDKLog.info(TAG, " handlerGetParticipantList"
                            + " in Groupchat:" + chatId + " contact:"
                            + contact + " roletype:"
                            + partcipInfo.getRoletype());
                    participSet.add(member);
                }
                SDKLog.info(TAG, "handlerGetParticipantList"
                        + " " + "-->onParticipantsReady chatId:" + chatId
                        + " number:" + participSet.size());

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            // Listeners receive the complete member list at once. Single joins use
                            // onParticipantsUpdated instead.
                            listener.onParticipantsReady(participSet);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }



    // 订阅并加入一个群回复
    protected void handlerRejoinGroupChatAck(Message msg) {

        String chatId = (String) msg.obj;


        // Requires the chat that rejoinGroupChat or reCreate cached beforehand. Without it the
        // reply is logged and dropped.
        IGroupChat groupChat = getGroupChat(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerRejoinGroupChat" + " GroupChat " + chatId + "is null!");
        } else {


            ZwanResultInfo resultInfo = getzwanResult(msg);
            int result = resultInfo.getResult();

            SDKLog.info(TAG, "handleRejoinGroupChat" + " " + "-->onSessionRejoined chatId:"
                    + chatId + " result:" + result);

            try {
                lock.lock();
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        // Result 0 means the chat was rejoined. Any other value is passed through
                        // in full to onSessionError.
                        if (result == 0) {
                            listener.onSessionRejoined(chatId);

                        } else {
                            listener.onSessionError(chatId, resultInfo);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 处理发送消息回复
     * 
     * @param msg msg
     */
    protected void handlerSendMessageAck(Message msg) {
        // 群聊发送消息回复
        GroupChatSendMsgResp temp = (GroupChatSendMsgResp) msg.obj;
        String chatId = temp.getChatId();

        // The ack is matched by chat ID only. For an uncached chat, no delivered or failed report
        // reaches any listener.
        GroupChat groupChat = groupChatMap.get(chatId);

        if (groupChat == null) {
            SDKLog.error(TAG, "handlerSendMessage groupChat:" + chatId + " " + "is null!");
        } else {

            ZwanResultInfo resultInfo = getzwanResult(msg);
            int result = resultInfo.getResult();

            String messageId = temp.getMessageId();

            SDKLog.info(TAG, "handlerSendMessage" + " " + "-->onReportMessage chatId:" + chatId
                    + " result:" + result + " messageId:" + messageId);

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        if (result == 0) {
                            // Each callback has its own try and catch, so a RuntimeException from
                            // one listener is logged and the loop goes on to the rest while still
                            // holding the lock.
                            try {
                                listener.onReportMessageDelivered(chatId, messageId);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageDelivered error.", e);
                            }
                        } else {
                            try {
                                listener.onReportMessageFailed(chatId, messageId, resultInfo);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageFailed error.", e);
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    protected void handlerGroupChatNewMsg(Message msg) {

        int arg1 = msg.arg1;

        GroupChatMsgInfo temp = (GroupChatMsgInfo) msg.obj;

        String chatId = temp.getChatId();
        // If the chat is not cached yet, getLazyGroupChat waits 300 ms once on the handler thread
        // before giving up. Every later Message waits as well.
        GroupChat groupChat = getLazyGroupChat(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerGroupChatNewMsg" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            // The sender is taken from sendUrl with any domain part stripped.
            String contactId = StringUtil.getUsernameFromUriNumber(temp.getSendUrl());
            String cpimcc = temp.getCPIMcc();
            GroupChatMessage gcmsg = new GroupChatMessage();

            gcmsg.setChatId(temp.getChatId());
            gcmsg.setContactId(contactId);
            gcmsg.setCPIMcc(cpimcc);
            gcmsg.setDeliverTime(temp.getDeliverTime());
            gcmsg.setMessageId(temp.getMessageId());
            gcmsg.setText(temp.getText());

            SDKLog.info(TAG, "handlerGroupChatNewMsg" + " "
                    + "-->onNewMessage chatId:" + chatId
                    + " messageId:" + temp.getMessageId());

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        // A non-empty CPIMcc selects the CC callback. Null or "" selects the plain
                        // onNewMessage.
                        if (cpimcc != null && cpimcc.length() > 0) {
                            try {
                                listener.onNewCCMessage(chatId, gcmsg);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onNewCCMessage error.", e);
                            }
                        } else {
                            try {
                                listener.onNewMessage(chatId, gcmsg);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onNewMessage error.", e);
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 处理发送多媒体消息回复
     * 
     * @param msg msg
     */
    protected void handlerSendMultMessageAck(Message msg) {
        // 群聊发送多媒体消息回复
        GroupChatSendMultMsgResp temp = (GroupChatSendMultMsgResp) msg.obj;
        String chatId = temp.getChatId();
        // Mirrors handlerSendMessageAck, including the per-listener try and catch. It is matched
        // by chat ID alone, with no local messageMap lookup.
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerSendMultMessage" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            ZwanResultInfo resultInfo = getzwanResult(msg);
            int result = resultInfo.getResult();

            String messageId = temp.getMessageId();

            SDKLog.info(TAG, "handlerSendMultMessage" + " " + "-->onReportMessage chatId:" + chatId
                    + " result:" + result + " messageId:" + messageId);
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        if (result == 0) {
                            try {
                                listener.onReportMessageDelivered(chatId, messageId);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageDelivered error.", e);
                            }
                        } else {
                            try {
                                listener.onReportMessageFailed(chatId, messageId, resultInfo);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageFailed error.", e);
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 处理接收聊天消息通知
     * 
     * @param msg msg
     */
    protected void handlerGroupChatNewMultMsg(Message msg) {
        // 群聊收到消息通知
        GroupChatRecvMultInfo temp = (GroupChatRecvMultInfo) msg.obj;

        // A null payload is logged and no listener is called.
        if (temp == null) {
            SDKLog.error(TAG, "handlerGroupChatNewMultMsg" + " "
                    + "-->onNewMultMessage receive null object:"
                    + String.valueOf(GroupChatMultMsgInfo.class));
        } else {

            String chatId = temp.getChatId();
            String cpimcc = temp.getCPIMcc();
            GroupChat groupChat = getLazyGroupChat(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerGroupChatNewMultMsg" + " groupChat:" + chatId + " is null!");
            } else {

                GroupChatMultMsg multmsg = new GroupChatMultMsg();

                multmsg.setChatId(temp.getChatId());
                multmsg.setCPIMcc(cpimcc);
                multmsg.setDateTime(temp.getDateTime());
                multmsg.setFile(temp.getFile());
                multmsg.setMessageId(temp.getMessageId());
                multmsg.setMessageType(temp.getMessageType());

                // As with text messages, the sender is stored with any domain part stripped.
                String sendUrl = StringUtil.getUsernameFromUriNumber(temp.getSendUrl());
                multmsg.setSendUrl(sendUrl);

                multmsg.setSmallPic(temp.getSmallPic());
                multmsg.setTimeLen(temp.getTimeLen());

                SDKLog.info(TAG, "handlerGroupChatNewMultMsg" + " "
                        + "-->onNewMultMessage chatId:" + chatId
                        + " messageId:" + temp.getMessageId());

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            // The same CC rule as text: a non-empty CPIMcc goes to
                            // onNewCCMultMessage, anything else to onNewMultMessage.
                            if (cpimcc != null && cpimcc.length() > 0) {
                                try {
                                    listener.onNewCCMultMessage(chatId, multmsg);
                                } catch (RuntimeException e) {
                                    SDKLog.error(TAG, " listener.onNewCCMultMessage error.", e);
                                }
                            } else {
                                try {
                                    listener.onNewMultMessage(chatId, multmsg);
                                } catch (RuntimeException e) {
                                    SDKLog.error(TAG, " listener.onNewMultMessage error.", e);
                                }
                            }
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

    }

    /**
     * 处理退群回复
     * 
     * @param msg msg
     */
    protected void handlerQuitConversationAck(Message msg) {
        // 退群回复

        // 得到聊天ID
        String chatId = (String) msg.obj;


        // No cache check is made. Listeners hear the result even for an uncached chat or a failed
        // quit.
        ZwanResultInfo resultInfo = getzwanResult(msg);
        SDKLog.info(TAG, "handlerQuitConversation" + " " + "-->onQuitConversation chatId:" + chatId
                + " result:" + resultInfo.getResult());
        lock.lock();
        try {
            for (IGroupChatCallback listener : listenerList) {
                if (listener != null) {
                    // There is no per-listener catch here, so a listener that throws ends the
                    // broadcast, and the clear call below is not reached.
                    listener.onQuitConversation(chatId, resultInfo);

                }
            }
        } finally {
            lock.unlock();
        }
        // 从Map中移除掉该群
        clear(chatId);
    }

    /**
     * 接受群成员退出群聊通知
     * 
     * @param msg msg
     */
    protected void handlerNotifyQuitConversation(Message msg) {

        SessGCNfyQuitChatInfo temp = (SessGCNfyQuitChatInfo) msg.obj;
        String chatId = temp.getChatId();
        String contact = temp.getContactId();

        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerNotifyQuitConversation" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            SDKLog.info(TAG, "handlerNotifyQuitConversation" + " "
                    + "-->onParticipantLeft chatId:" + chatId + " contact:" + contact);
            // The contact is removed exactly as received, with no domain stripping, unlike the
            // boot notification.
            groupChat.localParticipantRemove(contact);

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onParticipantLeft(chatId, contact);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 处理群成员被踢通知
     * 
     * @param msg msg
     */
    protected void handlerNotifyBootConversation(Message msg) {

        SessGCNfyBootChatInfo temp = (SessGCNfyBootChatInfo) msg.obj;
        String chatId = temp.getChatId();
        String contact = temp.getContactId();

        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerNotifyBootConversation" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            // The contact is normalized before the self-check, so "alice@domain" and "alice"
            // compare the same way in isMySelf.
            contact = StringUtil.getUsernameFromUriNumber(contact);
            // 判断被踢的是不是自己
            if (groupChat.isMySelf(contact)) {
                // When the booted contact is the local user, listeners get onMeRemoved but the
                // chat stays cached. The case 21 path in handlerOnMeRemoved is the one that also
                // clears it.
                SDKLog.info(TAG, "handlerOnMeRemoved" + " -->onMeRemoved chatId:" + chatId);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onMeRemoved(chatId);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            } else {

                // 不是自己的情况下的踢人通知。
                SDKLog.info(TAG, "handlerNotifyBootConversation" + " "
                        + "-->onParticipantBooted chatId:" + chatId + " contact:" + contact);
                // Another member was booted: only that member is dropped from the cached
                // participants, using the normalized contact.
                groupChat.localParticipantRemove(contact);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onParticipantBooted(chatId, contact);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }

    /**
     * 处理解散群回复
     * 
     * @param msg msg
     */
    protected void handlerAbortConversationAck(Message msg) {
        String chatId = (String) msg.obj;

        // Requires a cached chat. The chat is cleared after the broadcast whatever the reported
        // result.
        ZwanResultInfo result = getzwanResult(msg);
        // 判断该群是否为空
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerAbortConversation" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            SDKLog.info(TAG, "handlerAbortConversation" + " "
                    + "-->onSessionAborted chatId:" + chatId + " result:" + result.getResult());

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onSessionAborted(chatId, result);
                    }
                }
            } finally {
                lock.unlock();
            }
            // 从Map中移除掉该群
            clear(chatId);

        }

    }

    /**
     * 处理群解散通知
     * 
     * @param msg msg
     */
    protected void handlerNotifyAbortConversation(Message msg) {

        String chatId = (String) msg.obj;
        // 判断该群是否为空
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerNotifyAbortConversation" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            // The dissolution notice carries no status Bundle, so a result of 0 is created. The
            // error code and reason keep ZwanResultInfo's defaults.
            ZwanResultInfo resultInfo = new ZwanResultInfo();

            resultInfo.setResult(0);
            SDKLog.info(TAG, "handlerNotifyAbortConversation" + " "
                    + "-->onSessionAborted chatId:" + chatId);

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onSessionAborted(chatId, resultInfo);
                    }
                }
            } finally {
                lock.unlock();
            }
            // 从Map中移除掉该群
            clear(chatId);

        }
    }

    /**
     * 处理群主转移回复
     * 
     * @param msg msg
     */
    protected void handlerSetChairmanAck(Message msg) {
        // 转移群主回复

        String chatId = (String) msg.obj;
        // Only logs. genGroupChat adds an error line if the chat is not cached, and the object it
        // may create is not kept.
        genGroupChat(chatId);
        SDKLog.info(TAG, "handlerSetChairman chatId:" + chatId + " and do nothing.");

    }

    /**
     * 处理群主转移通知
     * 
     * @param msg msg
     */

    protected void handlerNotifySetChairman(Message msg) {
        // 转移群主通知
        int result = msg.arg1;

        // msg.obj is "chatId;contact", and arg1 holds the status. For example, "g1;alice" gives
        // chat g1 and contact alice, while "g1" or "g1;" splits to one element and is rejected as
        // INTERNAL_ERROR.
        String[] info = ((String) msg.obj).split(";");
        if ((info == null) || (info.length < 2)) {
            SDKLog.error(TAG, "handlerNotifySetChairman" + " INTERNAL_ERROR!");
        } else {

            String chatId = info[0];
            String contact = info[1];

            GroupChat groupChat = groupChatMap.get(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerNotifySetChairman" + " groupChat:" + chatId + " "
                        + "is null!");
            } else if (contact == null) {
                SDKLog.error(TAG, "handlerNotifySetChairman" + " chatId:" + chatId + " "
                        + "contact is null!");
            } else {

                // The raw arg1 is mapped to the enum that listeners receive.
                ChatStatusEnum resEnum = ChatStatusEnum.init(result);

                // 转移成功时更新群主
                if (ChatStatusEnum.OK.getCode() == result) {
                    // The cached chairman changes only on the OK status. Listeners are still told
                    // about other statuses, with the contact that was named.
                    groupChat.setChairman(contact);
                }

                SDKLog.info(TAG, "handlerNotifySetChairman" + " "
                        + "-->onChairmenChanged chatId:" + chatId + " contact:" + contact);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onChairmenChanged(chatId, contact, resEnum);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }

    /**
     * 处理群主题修改回复
     * 
     * @param msg msg
     */
    protected void handlerModifySubjectAck(Message msg) {
        // 修改群主题回复
        String chatId = (String) msg.obj;

        // Only logs, for a cached chat or not. The subject itself is stored in
        // handlerNotifyModifySubject.
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerModifySubject" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            SDKLog.info(TAG, "handlerModifySubject" + " chatId:" + chatId + " and do nothing.");
        }

    }

    /**
     * 处理群主题修改通知
     * 
     * @param msg msg
     */
    protected void handlerNotifyModifySubject(Message msg) {

        // 主题修改通知
        SessGCNfySubjectInfo temp = (SessGCNfySubjectInfo) msg.obj;
        String chatId = temp.getChatId();

        // 得到群主题
        String subject = temp.getSubject();

        // Both the chat and a non-null subject are required before the cached subject is
        // overwritten and listeners are told.
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerNotifyModifySubject" + " groupChat:" + chatId + " "
                    + "is null!");
        } else if (subject == null) {
            SDKLog.error(TAG, "handlerNotifyModifySubject" + " chatId:" + chatId + " "
                    + "subject is null!");
        } else {
            groupChat.setSubject(subject);

            SDKLog.info(TAG, "handlerNotifyModifySubject" + " "
                    + "-->onSubjectChanged chatId:" + chatId + " subject:" + subject);
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onSubjectChanged(chatId, subject);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 处理增加成员回复
     * 
     * @param msg msg
     */
    protected void handlerAddParticipantsAck(Message msg) {
        // 增加群成员回复
        GroupChatInfo info = (GroupChatInfo) msg.obj;
        // No cache check is made and listeners are not null-checked. Every registered listener
        // gets the result, even for an uncached chat.
        ZwanResultInfo resultInfo = getzwanResult(msg);

        // 群ID
        String chatId = info.getChatId();

        SDKLog.info(TAG, "handlerAddParticipants" + " "
                + "-->onInviteParticipants chatId:" + chatId + " result:"
                + resultInfo.getResult());
        lock.lock();
        try {
            for (IGroupChatCallback listener : listenerList) {
                listener.onInviteParticipants(chatId,
                        resultInfo);
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * 接受群新成员通知
     * 
     * @param msg msg
     */
    protected void handlerOnParticipantJoined(Message msg) {

        ParticipantInfo participantInfo = (ParticipantInfo) msg.obj;
        String chatId = participantInfo.getChatId();
        // A join for an uncached chat is logged and dropped. members of such a chat are picked up
        // only by a later participant-list reply.
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerOnParticipantJoined found groupchatid:" + chatId
                    + " is null! Continue ot next...");
        } else {

            SDKLog.info(TAG, "handlerOnParticipantJoined groupchatid:" + chatId
                    + ". New member joined:" + participantInfo.getContactId());

            // 缓存中更新成员,人员增加时，调用接口。
            groupChat.localParticipantUpdate(participantInfo);

            // Listeners get a one-element set holding only the new member, not the full member
            // list.
            Set<GroupChatMember> participSet = new HashSet<GroupChatMember>();
            GroupChatMember member = new GroupChatMember();
            member.setChatId(chatId);
            member.setContactId(participantInfo.getContactId());
            member.setContactName(participantInfo.getContactName());
            member.setRoletype(participantInfo.getRoletype());
            member.setState(participantInfo.getState());

            participSet.add(member);
            SDKLog.info(TAG, "handlerOnParticipantJoined" + " "
                    + "-->onParticipantsUpdated chatId:" + chatId + " number:"
                    + participantInfo.getContactId());

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onParticipantsUpdated(participSet);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 接受群 成员被踢回复
     * 
     * @param msg msg
     */
    protected void handlerRemoveParticipantsAck(Message msg) {
        GroupChatInfo info = (GroupChatInfo) msg.obj;
        ZwanResultInfo resultInfo = getzwanResult(msg);

        // Reports only the request's result. Each booted member is announced separately through
        // case 26.
        String chatId = info.getChatId();

        SDKLog.info(TAG, "handlerRemoveParticipants" + " "
                + "-->onRemoveParticipants chatId:" + chatId + " result:"
                + resultInfo.getResult());

        lock.lock();
        try {
            for (IGroupChatCallback listener : listenerList) {
                if (listener != null) {
                    listener.onRemoveParticipants(chatId, resultInfo);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 被踢通知
     * 
     * @param msg msg
     */
    protected void handlerOnMeRemoved(Message msg) {
        // The chat is removed from the cache after listeners are told, so callbacks can still look
        // it up during onMeRemoved.
        String chatId = (String) msg.obj;

        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerOnMeRemoved" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            SDKLog.info(TAG, "handlerOnMeRemoved" + " -->onMeRemoved chatId:" + chatId);

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onMeRemoved(chatId);
                    }
                }
            } finally {
                lock.unlock();
            }

            clear(chatId);
        }

    }

    /**
     * 修改昵称
     * 
     * @param msg msg
     */
    protected void handlerModifyNickNameAck(Message msg) {
        // 修改昵称回复
        GroupChatInfo info = (GroupChatInfo) msg.obj;
        ZwanResultInfo resultInfo = getzwanResult(msg);

        // 得到群ID
        String chatId = info.getChatId();
        String sessionId = info.getSessionId();
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerModifyNickName" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            // Takes and removes the entry that modifyNickName stored under this session ID. The
            // cast and the getters below expect that entry to be present.
            ParticipantInfo ptInfo = (ParticipantInfo) sessionMap.remove(sessionId);

            String contactId = ptInfo.getContactId();// 得到联系人id
            String nickName = ptInfo.getContactName();// 得到联系人昵称

            SDKLog.info(TAG, "handlerModifyNickName" + " "
                    + "-->onNickNameChanged chatId:" + chatId + " result:"
                    + resultInfo.getResult() + " contactId:" + contactId + " nickName:" + nickName);

            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onNickNameChanged(chatId, contactId, nickName, resultInfo);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }


    /**
     * 处理获取群信息回复
     * 
     * @param msg msg
     */
    protected void handlerGetGroupInfo(Message msg) {
        
        // arg1 holds the status. Only the OK status resets the state with setStat(0) and stores
        // the returned subject.
        int result = msg.arg1;
        InitiateGroupChatOutInfo info = (InitiateGroupChatOutInfo) msg.obj;

        if (info == null) {
            SDKLog.error(TAG, "handlerGetGroupInfo groupChat" + " " + "INTERNAL_ERROR!");

        } else {

            // 得到聊天ID
            String chatId = info.getChatId();
            GroupChat groupChat = groupChatMap.get(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerGetGroupInfo groupChat:" + chatId + " is null!");
            } else {

                if (ChatStatusEnum.OK.getCode() == result) {
                    groupChat.setStat(0);
                    // 添加主题
                    groupChat.setSubject(info.getSubject());
                }

                SDKLog.info(TAG, "handlerGetGroupInfo" + " "
                        + "-->onGroupChatReady chatId:" + chatId + " result:" + result);
                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            // onGroupChatReady is sent whatever the status, so listeners that need
                            // the status cannot get it from this callback.
                            listener.onGroupChatReady(info.getChatId());
                        }
                    }
                } finally {
                    lock.unlock();
                }

            }
        }

    }

    // 群文件发送进度
    protected void handlerSendFileRate(Message msg) {
        // Send progress for a cached chat is copied field by field into a GroupChatFileRate, and
        // progress for an uncached chat is dropped.
        GroupChatSendFileRate temp = (GroupChatSendFileRate) msg.obj;
        String chatId = temp.getChatId();

        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerGetParticipantList" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            GroupChatFileRate rate = new GroupChatFileRate();

            rate.setChatId(chatId);
            rate.setFiletranId(temp.getFiletranId());
            rate.setFinishSize(temp.getFinishSize());
            rate.setMessageId(temp.getMessageId());
            rate.setTranRate(temp.getTranRate());

            SDKLog.info(TAG, "handlerSendFileRate --> chatId:" + chatId);
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onSendFileRate(rate);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    // 群文件接收进度
    protected void handlerRecvFileRate(Message msg) {
        // Receive progress follows the same copy as send progress but goes to onRecvFileRate.
        GroupChatGetFileRate temp = (GroupChatGetFileRate) msg.obj;
        String chatId = temp.getChatId();

        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerGetParticipantList" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {

            GroupChatFileRate rate = new GroupChatFileRate();

            rate.setChatId(chatId);
            rate.setFiletranId(temp.getFiletranId());
            rate.setFinishSize(temp.getFinishSize());
            rate.setMessageId(temp.getMessageId());
            rate.setTranRate(temp.getTranRate());

            SDKLog.info(TAG, "handlerSendFileRate --> chatId:" + chatId);
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        listener.onRecvFileRate(rate);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    // 开始下载群消息文件
    protected void handlerNewMultMsgBase(Message msg) {
        // 收到消息通知
        GroupChatFileBase temp = (GroupChatFileBase) msg.obj;

        // A null payload is logged and no listener is called. Otherwise the header of an incoming
        // file is passed on before the file itself arrives in case 31.
        if (temp == null) {
            SDKLog.error(TAG, "handlerNewMultMsgBase" + " "
                    + "-->handlerNewMultMsgBase receive null object:"
                    + String.valueOf(GroupChatFileBase.class));
        } else {

            String chatId = temp.getChatId();
            // Uses the lazy lookup, so a file header that arrives just before the chat is cached
            // still gets delivered after the 300 ms wait.
            GroupChat groupChat = getLazyGroupChat(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerNewMultMsgBase" + " groupChat:" + chatId + " "
                        + "is null!");
            } else {

                GroupChatMultMsgBase multmsg = new GroupChatMultMsgBase();

                multmsg.setChatId(temp.getChatId());
                multmsg.setDateTime(temp.getDateTime());
                multmsg.setFileLen(temp.getFileLen());
                multmsg.setFileName(temp.getFileName());
                multmsg.setFiletranId(temp.getFiletranId());
                multmsg.setMessageId(temp.getMessageId());
                multmsg.setMessageType(temp.getMessageType());

                // The sender is stored with any domain part stripped, as for other incoming
                // messages.
                String sendUrl = StringUtil.getUsernameFromUriNumber(temp.getSendUrl());
                multmsg.setSendUrl(sendUrl);

                multmsg.setSmallPic(temp.getSmallPic());
                multmsg.setTimeLen(temp.getTimeLen());

                SDKLog.info(TAG, "handlerNewMultMsgBase --> chatId:" + chatId);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onNewMultMsgBase(multmsg);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }

    // 收到了多媒体消息文件
    protected void handlerNewMultMsgFile(Message msg) {
        GroupChatGetFileResp temp = (GroupChatGetFileResp) msg.obj;

        if (temp == null) {
            SDKLog.error(TAG, "handlerNewMultMsgFile receive null object:"
                    + String.valueOf(GroupChatGetFileResp.class));
        } else {

            String chatId = temp.getChatId();

            GroupChat groupChat = getLazyGroupChat(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerNewMultMsgFile" + " groupChat:" + chatId + " "
                        + "is null!");
            } else {

                // The outcome comes from the Bundle. Result 0 delivers the file, and any other
                // value reports the message ID as failed with the full result.
                ZwanResultInfo resultInfo = getzwanResult(msg);
                int result = resultInfo.getResult();

                GroupChatMultMsgFile multfile = new GroupChatMultMsgFile();

                multfile.setChatId(temp.getChatId());
                multfile.setDateTime(temp.getDateTime());
                multfile.setFileLen(temp.getFileLen());
                multfile.setFile(temp.getFile());
                multfile.setMessageId(temp.getMessageId());
                multfile.setMessageType(temp.getMessageType());

                String sendUrl = StringUtil.getUsernameFromUriNumber(temp.getSendUrl());
                multfile.setSendUrl(sendUrl);

                multfile.setTimeLen(temp.getTimeLen());

                SDKLog.info(TAG, "handlerSendFileRate --> chatId:" + chatId + ", result:" + result);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {

                        if (listener != null) {
                            if (result == 0) {
                                listener.onNewMultMsgFile(multfile);
                            } else {
                                String messageId = multfile.getMessageId();
                                listener.onNewMultMsgFailed(chatId, messageId, resultInfo);
                            }

                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }

    protected void handlerNewLocation(Message msg) {
        GroupChatRecvLocInfo temp = (GroupChatRecvLocInfo) msg.obj;

        if (temp == null) {
            SDKLog.error(TAG, "handlerNewLocation receive null object:"
                    + String.valueOf(GroupChatRecvLocInfo.class));
        } else {

            String chatId = temp.getChatId();

            // Uses the lazy lookup, so a location that arrives just before the chat is cached is
            // still delivered.
            GroupChat groupChat = getLazyGroupChat(chatId);
            if (groupChat == null) {
                SDKLog.error(TAG, "handlerNewLocation" + " groupChat:" + chatId + " "
                        + "is null!");
            } else {

                GroupChatLocationInfo loc = new GroupChatLocationInfo();

                loc.setMessageId(temp.getMessageId());
                loc.setChatId(temp.getChatId());
                loc.setLatidute(temp.getLatidute());
                loc.setLocationName(temp.getLocationName());
                loc.setLongitude(temp.getLongitude());
                loc.setRadius(temp.getRadius());

                // The sender is taken from senderUrl with any domain part stripped.
                String sendUrl = StringUtil.getUsernameFromUriNumber(temp.getSenderUrl());
                loc.setSenderUrl(sendUrl);
                loc.setSendTime(temp.getSendTime());

                SDKLog.info(TAG, "handlerNewLocation --> chatId:" + chatId);

                lock.lock();
                try {
                    for (IGroupChatCallback listener : listenerList) {
                        if (listener != null) {
                            listener.onNewLocation(loc);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

        }

    }


    protected void handlerSendLocationAck(Message msg) {
        GroupChatSendLocResp temp = (GroupChatSendLocResp) msg.obj;
        ZwanResultInfo resultInfo = getzwanResult(msg);
        int result = resultInfo.getResult();
        String chatId = temp.getChatId();
        String messageId = temp.getMessageId();

        // Uses the lazy lookup, so a location ack for an uncached chat waits 300 ms and is then
        // dropped without a report.
        GroupChat groupChat = getLazyGroupChat(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerNewLocation" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {


            SDKLog.info(TAG, "handlerSendLocationAck --> chatId:" + chatId + " messageId:"
                    + messageId + " result:" + result);

            ChatStatusEnum.init(result);
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        // Result 0 maps to onReportMessageDelivered and any other value to
                        // onReportMessageFailed, each with its own catch, as in the text and media
                        // acks.
                        if (result == 0) {
                            try {
                                listener.onReportMessageDelivered(chatId, messageId);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageDelivered error.", e);
                            }
                        } else {
                            try {
                                listener.onReportMessageFailed(chatId, messageId, resultInfo);
                            } catch (RuntimeException e) {
                                SDKLog.error(TAG, " listener.onReportMessageFailed error.", e);
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 客户激活对方
     * 
     * @param msg msg
     */
    protected void handlerActivited(Message msg) {
        String chatId = (String) msg.obj;

        // A chat that is still missing after the 300 ms wait is logged, and no listener is called.
        GroupChat groupChat = getLazyGroupChat(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerActivited" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        try {
                            // A listener exception is logged per listener, so the rest of the
                            // listeners are still notified.
                            listener.onReportActivited(chatId);
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onReportActivited error.", e);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 客户反激活对方
     * 
     * @param msg msg
     */
    protected void handlerUnActivited(Message msg) {
        String chatId = (String) msg.obj;

        // Same lookup and per-listener catch as handlerActivited, but calls onReportInActivited.
        GroupChat groupChat = getLazyGroupChat(chatId);
        if (groupChat == null) {
            SDKLog.error(TAG, "handlerActivited" + " groupChat:" + chatId + " "
                    + "is null!");
        } else {
            lock.lock();
            try {
                for (IGroupChatCallback listener : listenerList) {
                    if (listener != null) {
                        try {
                            listener.onReportInActivited(chatId);
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onReportInActivited error.", e);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }



    // -----------------------------------类方法

    /**
     * 新建一个空的Group用于当群本地不存在时调用
     * 
     * @param chatId chatId
     * @param subject subject
     * @return GroupChat
     */
    private GroupChat createClearGroup(String chatId, String subject) {

        // Builds an object with only a chat ID and subject set. It does not cache anything, and
        // callers decide whether to pass it to addGroupChat.
        GroupChat groupChat = new GroupChat();
        groupChat.setChatId(chatId);
        groupChat.setSubject(subject);
        return groupChat;
    }

    /**
     * 从缓存中移除群并清理
     * 
     * @param chatId chatId
     */
    private void clear(String chatId) {
        // The entry is removed first, then GroupChat.clear runs on the removed object. An unknown
        // chat ID does nothing.
        GroupChat groupChat = groupChatMap.remove(chatId);
        if (groupChat != null) {
            groupChat.clear();
        }
    }

    /**
     * 延迟获取群对象
     */
    private GroupChat getLazyGroupChat(String chatId) {

        // Covers notifications that arrive just before the chat is cached. There is one retry
        // after 300 ms, and null is returned if the chat is still missing.
        GroupChat groupChat = groupChatMap.get(chatId);
        if (groupChat == null) {
            // 群对象可能尚未创建，稍等后再取一次
            try {
                // Blocks the handler thread. An interrupt only ends the wait early, and the second
                // lookup still runs.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // nothing
            }
            groupChat = groupChatMap.get(chatId);
        }
        return groupChat;
    }

    /**
     * 获取返回的具体报错
     * 
     * @param msg msg
     * @return ZwanResultInfo
     */
    private ZwanResultInfo getzwanResult(Message msg) {
        Bundle bundle = msg.getData();
        // Bundle.getInt returns 0 for a missing key, so a Message without KEY_result reads as
        // success. For example, a Bundle holding only KEY_errorCode 5 gives result 0, errorCode 5
        // and a null reason.
        int result = bundle.getInt("KEY_result");
        int errorCode = bundle.getInt("KEY_errorCode");
        String errorReason = bundle.getString("KEY_errorReason");
        ZwanResultInfo resultInfo = new ZwanResultInfo();
        resultInfo.setResult(result);
        resultInfo.setErrorCode(errorCode);
        resultInfo.setErrorReason(errorReason);
        return resultInfo;
    }

    /**
     * 获取群主体通用，如果没有则生成一个（不加入缓存）
     * 
     * @param chatId chatId
     * @return GroupChat
     */
    private GroupChat genGroupChat(String chatId) {
        // Never returns null. An uncached chat gets a new object on each call, with the chat ID as
        // its subject, and it is not added to groupChatMap, so nothing done to it is kept.
        GroupChat temp = groupChatMap.get(chatId);
        if (temp == null) {
            SDKLog.error(TAG, " None exist Groupchat:" + chatId + ". General new one.");
            temp = createClearGroup(chatId, chatId);
        }
        return temp;
    }

    /**
     * 增加群
     * 
     * @param chatId chatId
     * @param groupChat groupChat
     */
    private void addGroupChat(String chatId, GroupChat groupChat) {
        // Overwrites any object already cached under the chat ID. Callers such as
        // handlerRecvCreateChat and handlerGetGroupChatList depend on that replacement.
        groupChatMap.put(chatId, groupChat);
    }
}
