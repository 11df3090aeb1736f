/*
 * Holds the local state of one group chat: its ids, subject, raw state number, chairman, a set of
 * participant records and a message map. Participant records are keyed by contact id compared
 * ignoring case. localParticipantUpdate merges a record into the set, and localParticipantRemove
 * drops every record with that id. The chairman and the self check both reduce contact strings
 * through StringUtil.getUsernameFromUriNumber. isMySelf compares against the "UserName"
 * configuration parameter.
 */
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GroupChat implements IGroupChat {
	
	private static final String TAG = GroupChat.class.getName();

	private int callId;

	private String sessionId;

	private String subject;

	private String chatId;

	private int stat;

	private String chairman;

	
	
	/**
	 * Lookups by contact id walk this set with an iterator instead of using set membership, so
	 * case-insensitive matches are found.
	 */
	Set<ParticipantInfo> participantSets = new HashSet<ParticipantInfo>();
	
	Map<String,Object> messageMap = new HashMap<String, Object>();
	

	/**
	 * stat is stored as the raw int, and each call converts it again through LiveStatusEnum.init.
	 */
	public LiveStatusEnum getState() {
		return LiveStatusEnum.init(stat);
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getSubject() {
		return subject;
	}

	public String getChatId() {
		return chatId;
	}

	/**
	 * Only the two collections are emptied; callId, sessionId, subject, chatId, stat and chairman
	 * keep their values.
	 */
	public void clear() {
		SDKLog.info(TAG, " clear Groupchat memory chatId:" + chatId);
		participantSets.clear();
		messageMap.clear();
	}

	@Override
	public String getChairman() {
		return chairman;
	}

	/**
	 * The value stored is the result of getUsernameFromUriNumber, so getChairman returns that
	 * reduced form rather than the argument as passed.
	 */
	public void setChairman(String contactId) {
		this.chairman = StringUtil.getUsernameFromUriNumber(contactId);
	}
	
	/**
	 * Any exception is swallowed. If reading the parameter throws, the method returns null. If
	 * only the reduction throws, it returns the raw parameter value.
	 */
	public String getUserNameFromIni(){
		String chairMan = null;
		try{
			chairMan = ConfigurationParamUtil.getParamValue("UserName");
			chairMan = StringUtil.getUsernameFromUriNumber(chairMan);
			SDKLog.info(TAG, "getUserNameFromIni:"+chairMan);
		}catch(Exception e){
			
		}
		return chairMan;
	}
	
	/**
	 * Every record whose contact id matches ignoring case gets the new name, role and state; the
	 * loop does not stop at the first match. For example, with a record "Alice" in the set,
	 * updating with "alice" changes that record, leaves the set size unchanged and returns true. A
	 * contact not yet present is added, and the method returns false.
	 */
	public boolean localParticipantUpdate(ParticipantInfo participant){
		boolean isHave = false;
		Iterator<ParticipantInfo> iterator = participantSets.iterator();
		ParticipantInfo info;
		while(iterator.hasNext()){
			info = iterator.next();
			if(participant.getContactId().equalsIgnoreCase(info.getContactId())){
				info.setContactName(participant.getContactName());
				info.setRoletype(participant.getRoletype());
				info.setState(participant.getState());
				isHave = true;
			}
		}
		if(!isHave){
			participantSets.add(participant);
		}
		return isHave;
	}
	
	/**
	 * Builds a probe record carrying only the contact id so the overload below can match on it.
	 */
	public boolean localParticipantRemove(String contactId){
		ParticipantInfo participant = new ParticipantInfo();
		participant.setContactId(contactId);
		return localParticipantRemove(participant);
	}
	
	/**
	 * Matches are collected into removeSet and removed after the loop, so participantSets is not
	 * changed while its iterator is in use. The method returns true if at least one record
	 * matched.
	 */
	public boolean localParticipantRemove(ParticipantInfo participant){
		boolean isHave = false;
		Set<ParticipantInfo> removeSet = new HashSet<ParticipantInfo>();
		Iterator<ParticipantInfo> iterator = participantSets.iterator();
		ParticipantInfo info;
		while(iterator.hasNext()){
			info = iterator.next();
			if(participant.getContactId().equalsIgnoreCase(info.getContactId())){
				removeSet.add(info);
				isHave = true;
			}
		}
		participantSets.removeAll(removeSet);
		return isHave;
	}
	
	/**
	 * 返回contact是否为当前登录用户
	 * @param contact
	 * @return
	 */
	public boolean isMySelf(String contact){
		boolean bIs = false;
		// The username is read from configuration again on every call; when it is null the result
		// stays false.
		String username = getUserNameFromIni();
		// A non-null contact counts as self only when it equals the configured username,
		// ignoring case.
		if(contact !=null && username!=null && username.equalsIgnoreCase(contact)){
			bIs = true;
		}
		SDKLog.info(TAG, "GroupChat checking "+contact+" isMySelf from sip"+username+",result:"+bIs);
		return bIs;
	}
}
