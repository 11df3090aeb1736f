/*
 * Wraps a single chat id that defaults to an empty string.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCQuitChatInfo {
	private String chatId = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
}
