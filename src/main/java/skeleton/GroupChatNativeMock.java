/*
 * Implements IGroupChatNative without a native layer by replaying scripted OcxEventCallBack
 * events. Most request methods capture their arguments, start a new thread and return true at
 * once. That thread sleeps about one second and then sends the matching acknowledgement with a
 * fixed 0 argument, sometimes followed by join, quit or chairman notifications. Callbacks
 * therefore arrive later and on that background thread, never on the caller's thread. The static
 * mockGroup map, filled once at class load, is the only shared state and supplies the chat list
 * reported by jni_getMyGroupChat.
 */
package skeleton;

import cn.com.caltavan.call.sdk.groupchat.IGroupChatNative;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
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

import java.util.HashMap;
import java.util.Map;

public class GroupChatNativeMock implements IGroupChatNative {
    /**
     * Maps each index from 0 to num-1 to a generated session ID, shared by every instance;
     * jni_getMyGroupChat looks entries up by index, so the keys must cover that whole range.
     */
    static Map<Integer, String>  mockGroup = new HashMap<>() ;
    /**
     * Sizes both the static fill below and the list array in jni_getMyGroupChat; it is read again
     * at call time, so raising it after class load would make mockGroup.get return null for the
     * new indices.
     */
    static int num =5;

    static
    {
        // With num at 5 this stores keys 0 through 4, each with its own ID, once per class load,
        // so the reported group list stays the same for the life of the process.
        for (int i = 0; i <num ; i++) {
            mockGroup.put(i,UUIDUtil.createSessionID());
        }
    }
    @Override
    public boolean jni_initiateGroupChat(String sessionid, InitiateGroupChatInInfo initiateGroupChatInInfo) {

        // The subject, new chat ID and contacts are captured here so the background thread reports
        // the values from the moment of the call.
        String subject =initiateGroupChatInInfo.getSubject();
        // A fresh ID is made for each call and is not added to mockGroup, so a chat created here
        // never appears in jni_getMyGroupChat's list.
        String chatId = UUIDUtil.createSessionID();
        String contacts = initiateGroupChatInInfo.getContacts();

        // The sequence runs on its own thread: the ack comes after about 1 s, the joins after
        // about 3 s, and the thread ends after about 4 s.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    InitiateGroupChatOutInfo initiateGroupChatOutInfo = new InitiateGroupChatOutInfo();
                    initiateGroupChatOutInfo.setSubject(subject);
                    initiateGroupChatOutInfo.setChatId(chatId);
                    // The ack carries the subject and the generated chat ID, so a listener can
                    // match later join events to this chat by that ID.
                    OcxEventCallBack.java_initiateGroupChat(sessionid,0,initiateGroupChatOutInfo);
                    Thread.sleep(2000);

                    // contacts must be non-null, or split throws inside the thread after the ack
                    // has already gone out, and no joins follow; "alice;bob" gives two entries,
                    // "alice;bob;" also two because trailing empties are dropped, and "" gives one
                    // entry with an empty ID.
                    String[] congtactarray = contacts.split(";");
                    if(congtactarray!=null && congtactarray.length>0) {
                        int arraynum = congtactarray.length;
                        ParticipantInfo[] participants = new ParticipantInfo[arraynum];
                        for(int i=0;i<congtactarray.length;i++) {
                            String contactId = congtactarray[i];
                            ParticipantInfo info = new ParticipantInfo();
                            info.setChatId(chatId);
                            info.setContactId(contactId);
                            // The name is filled with the contact ID, so listeners see the ID
                            // wherever a display name is shown.
                            info.setContactName(contactId);
                            participants[i] = info;
                            // Joins are notified one at a time in the order of the contacts
                            // string, each as soon as its info is built.
                            OcxEventCallBack.java_notify_onParticipantJoined(info);
                        }
                        Thread.sleep(1000);
                    }
                }catch (InterruptedException e)
                {

                }
                // No Runnable was passed to this Thread, so super.run() returns without doing
                // anything; an interruption simply ends the scripted sequence early without any
                // further callback.
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_acceptInvitation(String sessionid, NewGroupChatOutInfo newGroupChatOutInfo) {

        // The ack echoes the chat ID from the invitation, so it can only confirm a chat that the
        // caller already knows about.
        String chatId = newGroupChatOutInfo.getChatId();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    OcxEventCallBack.java_acceptInvitationAck(sessionid,0,chatId);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_getMyGroupChat(String sessionid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);


                    // The count given to the callback is this literal, while the array is sized by
                    // num; they agree only while num stays 5.
                    int arraynum = 5;
                    NotifyGroupChatOutInfo[] chatIds = new NotifyGroupChatOutInfo[num];
                    for (int i = 0; i < num; i++)
                    {
                       // Only the chat ID is set on each entry, so every call reports the same
                       // five IDs from mockGroup in index order.
                       chatIds[i] = new NotifyGroupChatOutInfo();
                       chatIds[i].setChatId(mockGroup.get(i));
                    }
                    OcxEventCallBack.java_notify_getGroupChatList(arraynum,chatIds);

                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_rejoinGroupChat(String sessionid, String chatid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    // The rejoin is confirmed by echoing the chat ID only; no participant or
                    // membership events follow it.
                    OcxEventCallBack.java_rejoinGroupChat(sessionid,0,chatid);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_getParticipantList(String sessionid, String chatid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    // The response carries just the chat ID, with no participant entries, so
                    // listeners receive no member data from this call.
                    OcxEventCallBack.java_getParticipantList(sessionid,0,chatid);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_sendGroupChatMultMsg(String sessionid, GroupChatMultMsgInfo info) {

        String chatId = info.getChatId();
        String messageId = info.getMessageId();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    GroupChatSendMultMsgResp multResp = new GroupChatSendMultMsgResp();
                    multResp.setChatId(chatId);
                    multResp.setMessageId(messageId);

                    OcxEventCallBack.java_groupChatSendMultMsg(sessionid,0,multResp);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_quitConversation(String sessionid, String chatid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    // Quitting is acknowledged with the chat ID alone; no quit notification is
                    // issued for the local user.
                    OcxEventCallBack.java_quitConversation(sessionid,0,chatid);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;

    }

    @Override
    public boolean jni_abortConversation(String sessionid, String chatid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    OcxEventCallBack.java_abortConversation(sessionid,0,chatid);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    /**
     * The acknowledgement carries only the chat id; the chairman-changed notification that
     * follows names the new chairman.
     */
    @Override
    public boolean jni_setChairman(String sessionid, String chatid, String contact) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    OcxEventCallBack.java_setChairman(sessionid,0,chatid);
                    // The chairman notification follows the ack at once, with no delay between
                    // them, and takes its arguments in a different order (chat, contact, 0) from
                    // the ack (session, 0, chat).
                    OcxEventCallBack.java_notify_setChairman(chatid,contact,0);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_modifySubject(String sessionid, String chatid, String newSubject) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    // The ack echoes only the chat ID; the new subject is not reported back to
                    // listeners.
                    OcxEventCallBack.java_modifySubject(sessionid,0,chatid);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_modifyNickName(String sessionid, ParticipantInfo participantInfo) {

        // The chat ID comes from the participant info, so that info must name a chat; the ack
        // carries nothing else from it.
        String chatId = participantInfo.getChatId();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    OcxEventCallBack.java_modifyNickName(sessionid,0,chatId);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_addParticipants(String sessionid, String chatid, String  participants) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    // Unlike initiation, the ack goes first and the joins follow about 1 s later,
                    // one for each ';'-separated contact, with the same empty-string and null
                    // behaviour as in jni_initiateGroupChat.
                    OcxEventCallBack.java_addParticipants(sessionid,0,chatid);
                    Thread.sleep(1000);
                    String[] congtactarray = participants.split(";");
                    if(congtactarray!=null && congtactarray.length>0) {
                        int arraynum = congtactarray.length;
                        // From here on the name refers to this local array, not to the String
                        // parameter that was split above.
                        ParticipantInfo[] participants = new ParticipantInfo[arraynum];
                        for(int i=0;i<congtactarray.length;i++) {
                            String contactId = congtactarray[i];
                            ParticipantInfo info = new ParticipantInfo();
                            info.setChatId(chatid);
                            info.setContactId(contactId);
                            info.setContactName(contactId);
                            participants[i] = info;
                            OcxEventCallBack.java_notify_onParticipantJoined(info);
                        }

                        Thread.sleep(1000);
                    }

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_removeParticipants(String sessionid, final String chatid, String participantS) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    OcxEventCallBack.java_removeParticipants(sessionid,0,chatid);
                    Thread.sleep(1000);

                    // A null or empty list skips the notifications, but the ack above has still
                    // been sent by this point.
                    if(participantS!=null && participantS.length()>0) {
                        String[] participantsArry = participantS.split(";");
                        for(String contact:participantsArry)
                        {
                            // Each removed contact produces a quit notification tied to this chat,
                            // in the order listed, about 1 s after the ack.
                            OcxEventCallBack.java_notify_quitConversation(chatid,contact);
                        }
                        Thread.sleep(1000);
                    }

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_sendGroupChatMsg(String sessionid, GroupChatMsgInfo info) {
        String chatid = info.getChatId();
        String messageid = info.getMessageId();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    GroupChatSendMsgResp resp = new GroupChatSendMsgResp();
                    resp.setChatId(chatid);
                    resp.setMessageId(messageid);

                    // The response pairs the chat ID with the message ID so the sender can mark
                    // that one message as sent.
                    OcxEventCallBack.java_groupChatSendMsg(sessionid,0,resp);
                    Thread.sleep(1000);

                }catch (InterruptedException e)
                {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_GroupChatGetLargerFile(String sessionid, GroupChatGetFileInfo getFileInfo) {
        // Returns false at once and starts no thread, so no callback ever follows this request.
        return false;
    }

    @Override
    public boolean jni_GroupChatSendLocation(String sessionid, GroupChatSendLocInfo info) {
        return false;
    }

    @Override
    public boolean jni_CliDbSetAttachFilePath(String accountid) {
        // Returns true without storing the account ID or calling anything.
        return true;
    }

    @Override
    public boolean jni_CliDbSetGroupChatSrvAddr(String pstrGroupChatSvr) {
        return true;
    }
}
