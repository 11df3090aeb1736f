/*
 * Adapts the group-chat interface to the session-based native layer. Each method reads fields from
 * its input holder, writes one error-level log line naming the operation, the session, the
 * arguments and the calling thread, and copies those fields into a matching session request
 * object. Only the two client-database setters, for the attachment path and the group-chat server
 * address, call into OCXNative and return its result; every other method returns false. The class
 * keeps no instance state, so nothing here depends on call order, and the only shared data are the
 * constant log prefixes and the tag.
 */
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatInInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NewGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCAccpetInviteInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCAddMberInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCCreateChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCDismissChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCGetLargerMultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCGetMberListInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCModifyNickNameInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCModifySubjectInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCQuitChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCRejoinChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCRemoveMberInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCSendLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCSendTxtMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCSetChairInfo;

import java.util.Locale;

/**
 * Implementation of IGroupChatNative with no fields, so sessions are told apart only by the
 * sessionId argument that each method writes into its log line.
 */
public class SessionGCNative implements IGroupChatNative {

    /**
     * Log prefixes: each pairs a bracketed label for the operation with the OCXNative entry point
     * name and is joined in front of its method's format pattern, so a log search on the entry
     * point name finds every call. Some end with a trailing space and some do not, so the spacing
     * of the joined message varies.
     */
    private static final String jni_initiateGroupChat = "【Session群聊-创建群】OCXNative.jni_SessGCCreateChat";
    private static final String jni_acceptInvitation = "【Session群聊-接受群邀请】OCXNative.jni_SessGCAcceptInvite ";
    private static final String jni_getParticipantList = "【Session群聊-获取群成员列表】OCXNative.jni_SessGCGetMberList ";
    private static final String jni_getMyGroupChat = "【Session群聊-获取自己的所有群】OCXNative.jni_SessGCGetGroupList";
    private static final String jni_rejoinGroupChat = "【Session群聊-重新加入已有群】OCXNative.jni_SessGCRejoinChat ";

    private static final String jni_sendGroupChatMsg = "【Session群聊-发送文本消息】OCXNative.jni_SessGCSendTxtMsg ";
    private static final String jni_sendGroupChatMultMsg = "【Session群聊-发送多媒体消息】OCXNative.jni_SessGCSendMultMsg ";
    private static final String jni_GroupChatSendLocation = "【Session群聊-发送地理位置消息】OCXNative.jni_SessGCSendLoc";
    private static final String jni_GroupChatGetLargerFile = "【Session群聊-开始接收大文件】OCXNative.jni_SessGCGetLargerMultMsg";
    private static final String jni_addParticipants = "【Session群聊-添加群成员】OCXNative.jni_SessGCAddMber ";
    private static final String jni_removeParticipants = "【Session群聊-移除群成员】OCXNative.jni_SessGCRemoveMber ";
    private static final String jni_quitConversation = "【Session群聊-退出群】OCXNative.jni_SessGCQuitChat ";
    private static final String jni_abortConversation = "【Session群聊-解散群】OCXNative.jni_SessGCDismissChat ";
    private static final String jni_setChairman = "【Session群聊-设置群管理员】OCXNative.jni_SessGCSetChair ";
    private static final String jni_modifySubject = "【Session群聊-设置群主题】OCXNative.jni_SessGCModifySubject ";
    private static final String jni_modifyNickName = "【Session群聊-设置自己的群昵称】OCXNative.jni_SessGCModifyNickName ";

    /**
     * These two prefixes carry only the label; their methods add the OCXNative entry point name in
     * the format pattern itself.
     */
    private static final String jni_CliDbSetAttachFilePath = "【Session群聊-设置本地接收文件路径】";
    private static final String jni_CliDbSetGroupChatSrvAddr = "【Session群聊-设置群聊服务器地址】";

    /**
     * Tag passed to SDKLog; getSimpleName yields the bare class name without the package.
     */
    private static final String TAG = SessionGCNative.class.getSimpleName();

    /**
     * Creating a group: contacts must be non-null, since its length is read before anything else
     * and a null would throw NullPointerException. The length is String.length(), the count of
     * UTF-16 chars, not bytes; for contacts "1001,1002" it is 9, and that value goes into both the
     * log and the request object.
     */
    @Override
    public boolean jni_initiateGroupChat(String sessionId, InitiateGroupChatInInfo initiateGroupChatInInfo) {
        String subject = initiateGroupChatInInfo.getSubject();
        String contacts = initiateGroupChatInInfo.getContacts();
        int length = contacts.length();

        // The format uses Locale.getDefault(), so %d numbers follow the device locale's digit
        // style; strings are inserted as they are, with a null becoming "null".
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_initiateGroupChat + " sessionID[%s]subject[%s]contacts[%s]length[%d] currentThread[%s]", sessionId, subject, contacts, length, Thread.currentThread().getName()));

        // The request object mirrors the input: contacts, subject and the computed length.
        SessGCCreateChatInfo sessGCCreateChatInfo = new SessGCCreateChatInfo();
        sessGCCreateChatInfo.setContacts(contacts);
        sessGCCreateChatInfo.setSubject(subject);
        sessGCCreateChatInfo.setLength(length);

        return false;
    }

    /**
     * Accepting an invite uses the chat id and the inviting contact id from the
     * incoming-invitation holder, which must be non-null.
     */
    @Override
    public boolean jni_acceptInvitation(String sessionId, NewGroupChatOutInfo newGroupChatOutInfo) {
        String chatId = newGroupChatOutInfo.getChatId();
        String contactId = newGroupChatOutInfo.getContactId();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_acceptInvitation + " sessionID[%s]chatId[%s]contactId[%s] currentThread[%s]", sessionId, chatId, contactId, Thread.currentThread().getName()));
        SessGCAccpetInviteInfo sessGCAccpetInviteInfo = new SessGCAccpetInviteInfo();
        sessGCAccpetInviteInfo.setChatId(chatId);
        sessGCAccpetInviteInfo.setContactId(contactId);

        return false;
    }

    /**
     * Listing the groups of the current user needs only the session id, so no request object is
     * built here.
     */
    @Override
    public boolean jni_getMyGroupChat(String sessionId) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_getMyGroupChat + " sessionID[%s] currentThread[%s]", sessionId, Thread.currentThread().getName()));
        return false;
    }

    /**
     * The member list and rejoin (below) share one shape: log the chat id, then wrap it alone in a
     * request object.
     */
    @Override
    public boolean jni_getParticipantList(String sessionId, String chatId) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_getParticipantList + " sessionID[%s] chatId[%s] currentThread[%s]", sessionId, chatId, Thread.currentThread().getName()));
        SessGCGetMberListInfo sessGCGetMberListInfo = new SessGCGetMberListInfo();
        sessGCGetMberListInfo.setChatId(chatId);

        return false;
    }

    @Override
    public boolean jni_rejoinGroupChat(String sessionId, String chatId) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_rejoinGroupChat + " sessionID[%s] chatId[%s] currentThread[%s]", sessionId, chatId, Thread.currentThread().getName()));

        SessGCRejoinChatInfo rejoinChatInfo = new SessGCRejoinChatInfo();
        rejoinChatInfo.setChatId(chatId);
        return false;
    }

    /**
     * Text send: text must be non-null because its char count is taken; a text of "hello" gives
     * length 5. The whole text, the CPIM cc value and the message id are written into the log at
     * error level, so log size grows with message size.
     */
    @Override
    public boolean jni_sendGroupChatMsg(String sessionId, GroupChatMsgInfo groupChatMsgInfo) {
        String chatId = groupChatMsgInfo.getChatId();
        String cpimCC = groupChatMsgInfo.getCPIMcc();
        String text = groupChatMsgInfo.getText();
        String messageId = groupChatMsgInfo.getMessageId();
        int length = text.length();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_sendGroupChatMsg + " sessionID[%s]chatId[%s]CPIMcc[%s]text[%s]messageId[%s]length[%d] currentThread[%s]", sessionId, chatId, cpimCC, text, messageId, length, Thread.currentThread().getName()));

        // Every input field plus the computed length is copied over, so the request carries both
        // the text and its length in chars.
        SessGCSendTxtMsgInfo sendGroupChatTxtMsgInfo = new SessGCSendTxtMsgInfo();
        sendGroupChatTxtMsgInfo.setChatId(chatId);
        sendGroupChatTxtMsgInfo.setCPIMcc(cpimCC);
        sendGroupChatTxtMsgInfo.setMessageId(messageId);
        sendGroupChatTxtMsgInfo.setText(text);
        sendGroupChatTxtMsgInfo.setLength(length);

        return false;
    }

    /**
     * Media send copies eight fields and computes nothing; position and messageType are ints taken
     * straight from the holder, and no length is derived here, unlike the text send.
     */
    @Override
    public boolean jni_sendGroupChatMultMsg(String sessionId, GroupChatMultMsgInfo groupChatMultMsgInfo) {
        String chatId = groupChatMultMsgInfo.getChatId();
        String cpimCC = groupChatMultMsgInfo.getCPIMcc();
        String file = groupChatMultMsgInfo.getFile();
        String smallPic = groupChatMultMsgInfo.getSmallPic();
        String messageId = groupChatMultMsgInfo.getMessageId();
        String filetranId = groupChatMultMsgInfo.getFiletranId();
        int messageType = groupChatMultMsgInfo.getMessageType();
        int position = groupChatMultMsgInfo.getPosition();

        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_sendGroupChatMultMsg + " sessionID[%s] chatId[%s], messageId[%s], filetranId[%s],cPIMcc[%s],file[%s],smallPic[%s],position[%d],messageType[%d],currentThread[%s]", sessionId, chatId, messageId, filetranId, cpimCC, file, smallPic, position, messageType, Thread.currentThread().getName()));

        SessGCSendMultMsgInfo sessGCSendMultMsgInfo = new SessGCSendMultMsgInfo();
        sessGCSendMultMsgInfo.setChatId(chatId);
        sessGCSendMultMsgInfo.setCPIMcc(cpimCC);
        sessGCSendMultMsgInfo.setMessageId(messageId);
        sessGCSendMultMsgInfo.setFile(file);
        sessGCSendMultMsgInfo.setFiletranId(filetranId);
        sessGCSendMultMsgInfo.setMessageType(messageType);
        sessGCSendMultMsgInfo.setSmallPic(smallPic);
        sessGCSendMultMsgInfo.setPosition(position);

        return false;
    }

    /**
     * Location send keeps latitude, longitude and radius as strings without parsing them, so this
     * method checks no range or format; the getter and setter spelled latidute are used as they
     * stand.
     */
    @Override
    public boolean jni_GroupChatSendLocation(String sessionId, GroupChatSendLocInfo groupChatSendLocInfo) {
        String chatId = groupChatSendLocInfo.getChatId();
        String cpimCC = groupChatSendLocInfo.getCPIMcc();
        String latidute = groupChatSendLocInfo.getLatidute();
        String locationName = groupChatSendLocInfo.getLocationName();
        String longitude = groupChatSendLocInfo.getLongitude();
        String messageId = groupChatSendLocInfo.getMessageId();
        String radius = groupChatSendLocInfo.getRadius();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_GroupChatSendLocation + " ssessionID[%s] chatId[%s], messageId[%s], cPIMcc[%s],latidute[%s],longitude[%s],locationName[%s],radius[%s],currentThread[%s]", sessionId, chatId, messageId, cpimCC, latidute, longitude, locationName, radius, Thread.currentThread().getName()));

        SessGCSendLocInfo sessGCSendLocInfo = new SessGCSendLocInfo();
        sessGCSendLocInfo.setChatId(chatId);
        sessGCSendLocInfo.setCPIMcc(cpimCC);
        sessGCSendLocInfo.setLatidute(latidute);
        sessGCSendLocInfo.setLocationName(locationName);
        sessGCSendLocInfo.setLongitude(longitude);
        sessGCSendLocInfo.setMessageId(messageId);
        sessGCSendLocInfo.setRadius(radius);
        return false;
    }

    /**
     * Large-file receive: the holder's getDateTime feeds deliverTime, and the request gets ten
     * fields. timeLen is copied into the request but left out of the log line, so it cannot be
     * traced from logs.
     */
    @Override
    public boolean jni_GroupChatGetLargerFile(String sessionId, GroupChatGetFileInfo groupChatGetFileInfo) {

        String chatId = groupChatGetFileInfo.getChatId();
        String deliverTime = groupChatGetFileInfo.getDateTime();
        String fileName = groupChatGetFileInfo.getFileName();
        String contactId = groupChatGetFileInfo.getSendUrl();//contactId
        String messageId = groupChatGetFileInfo.getMessageId();
        String filetranId = groupChatGetFileInfo.getFiletranId();
        int messageType = groupChatGetFileInfo.getMessageType();
        int position = groupChatGetFileInfo.getPosition();
        int fileLen = groupChatGetFileInfo.getFileLen();
        int timeLen = groupChatGetFileInfo.getTimeLen();


        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_GroupChatGetLargerFile + " sessionId[%s] chatId[%s], messageId[%s], filetranId[%s],contactId[%s],fileName[%s],deliverTime[%s],fileLen[%d],position[%d],messageType[%d],currentThread[%s]", sessionId, chatId, messageId, filetranId, contactId, fileName, deliverTime, fileLen, position, messageType, Thread.currentThread().getName()));

        SessGCGetLargerMultInfo sessGCGetLargerMultInfo = new SessGCGetLargerMultInfo();
        sessGCGetLargerMultInfo.setChatId(chatId);
        sessGCGetLargerMultInfo.setContactId(contactId);
        sessGCGetLargerMultInfo.setDeliverTime(deliverTime);
        sessGCGetLargerMultInfo.setFileLen(fileLen);
        sessGCGetLargerMultInfo.setFileName(fileName);
        sessGCGetLargerMultInfo.setFiletranId(filetranId);
        sessGCGetLargerMultInfo.setMessageId(messageId);
        sessGCGetLargerMultInfo.setMessageType(messageType);
        sessGCGetLargerMultInfo.setPosition(position);
        sessGCGetLargerMultInfo.setTimeLen(timeLen);


        return false;
    }

    /**
     * Adding and removing members (below) share one shape: participants must be non-null, its char
     * count becomes the length, and the chat id, list and length go into the request. For
     * participants "a;b;c" the length is 5.
     */
    @Override
    public boolean jni_addParticipants(String sessionId, String chatId, String participants) {
        int length = participants.length();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_addParticipants + " sessionID[%s] chatId[%s] participants[%s] length[%d] currentThread[%s]", sessionId, chatId, participants, length, Thread.currentThread().getName()));
        SessGCAddMberInfo sessGCAddMberInfo = new SessGCAddMberInfo();
        sessGCAddMberInfo.setChatId(chatId);
        sessGCAddMberInfo.setContacts(participants);
        sessGCAddMberInfo.setLength(length);
        return false;
    }

    @Override
    public boolean jni_removeParticipants(String sessionId, String chatId, String participants) {
        int length = participants.length();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_removeParticipants + " sessionID[%s] chatId[%s] participants[%s] length[%d] currentThread[%s]", sessionId, chatId, participants, length, Thread.currentThread().getName()));
        SessGCRemoveMberInfo sessGCRemoveMberInfo = new SessGCRemoveMberInfo();
        sessGCRemoveMberInfo.setChatId(chatId);
        sessGCRemoveMberInfo.setContacts(participants);
        sessGCRemoveMberInfo.setLength(length);
        return false;
    }

    /**
     * Quitting a group and dismissing it (below) both take only the chat id.
     */
    @Override
    public boolean jni_quitConversation(String sessionId, String chatId) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_quitConversation + " sessionID[%s] chatId[%s] currentThread[%s]", sessionId, chatId, Thread.currentThread().getName()));
        SessGCQuitChatInfo sessGCQuitChatInfo = new SessGCQuitChatInfo();
        sessGCQuitChatInfo.setChatId(chatId);

        return false;
    }

    @Override
    public boolean jni_abortConversation(String sessionId, String chatId) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_abortConversation + " sessionID[%s] chatId[%s] currentThread[%s]", sessionId, chatId, Thread.currentThread().getName()));
        SessGCDismissChatInfo sessGCDismissChatInfo = new SessGCDismissChatInfo();
        sessGCDismissChatInfo.setChatId(chatId);
        return false;
    }

    /**
     * Setting the chair stores the contact argument in the request's contactId field.
     */
    @Override
    public boolean jni_setChairman(String sessionId, String chatId, String contact) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_setChairman + " sessionID[%s] chatId[%s] contact[%s] currentThread[%s]", sessionId, chatId, contact, Thread.currentThread().getName()));
        SessGCSetChairInfo sessGCSetChairInfo = new SessGCSetChairInfo();
        sessGCSetChairInfo.setChatId(chatId);
        sessGCSetChairInfo.setContactId(contact);

        return false;
    }

    /**
     * A subject change sends the chat id and the new subject; the subject is logged verbatim.
     */
    @Override
    public boolean jni_modifySubject(String sessionId, String chatId, String newSubject) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_modifySubject + " sessionID[%s] chatId[%s] newSubject[%s] currentThread[%s]", sessionId, chatId, newSubject, Thread.currentThread().getName()));
        SessGCModifySubjectInfo sessGCModifySubjectInfo = new SessGCModifySubjectInfo();
        sessGCModifySubjectInfo.setChatId(chatId);
        sessGCModifySubjectInfo.setSubject(newSubject);

        return false;
    }

    /**
     * A nickname change reads the chat id and contact name from the participant holder, but its
     * log line carries only the session id and the thread, so the new name does not show in logs.
     */
    @Override
    public boolean jni_modifyNickName(String sessionId, ParticipantInfo participantInfo) {
        String chatId = participantInfo.getChatId();
        String contactName = participantInfo.getContactName();
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_modifyNickName + " sessionID[%s] currentThread[%s]", sessionId, Thread.currentThread().getName()));
        SessGCModifyNickNameInfo sessGCModifyNickNameInfo = new SessGCModifyNickNameInfo();
        sessGCModifyNickNameInfo.setChatId(chatId);
        sessGCModifyNickNameInfo.setContactName(contactName);

        return false;
    }

    /**
     * Unlike the group operations above, this setter takes no session id, and its result comes
     * straight from OCXNative.jni_CliDbSetAttachFilePath, so the caller sees the native outcome;
     * the path is logged before the call is made.
     */
    @Override
    public boolean jni_CliDbSetAttachFilePath(String path) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_CliDbSetAttachFilePath + "OCXNative.jni_CliDbSetAttachFilePath  path[%s] currentThread[%s]", path, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetAttachFilePath(path);
    }

    /**
     * Same pass-through as the attachment path: the address string goes unchecked to
     * OCXNative.jni_CliDbSetGroupChatSrvAddr, and its boolean is returned as is.
     */
    @Override
    public boolean jni_CliDbSetGroupChatSrvAddr(String addr) {
        SDKLog.error(TAG, String.format(Locale.getDefault(), jni_CliDbSetGroupChatSrvAddr + "OCXNative.jni_CliDbSetGroupChatSrvAddr addr[%s] currentThread[%s]", addr, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetGroupChatSrvAddr(addr);
    }
}
