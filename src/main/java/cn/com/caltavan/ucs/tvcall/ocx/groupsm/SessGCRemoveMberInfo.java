/*
 * Has the same shape as the add-member holder: a session ID, semicolon-separated numbers and their
 * length, all null or 0 until set.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

/**
 * 群聊删除成员
 *
 */
public class SessGCRemoveMberInfo {
/**
 * 会话ID
 */
	private String chatId;
/**
 * 会话成员列表号码字符串（多个号码用“;”分开）
 */ 
	private String contacts;
/**
 * 号码字符串长度（无符号数据）
 */
	private int length;
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public int getLength() {
		return length;
	}
	/**
	 * Nothing ties this to contacts, so a caller setting "10;20" should also set 5.
	 */
	public void setLength(int length) {
		this.length = length;
	}
	
}
