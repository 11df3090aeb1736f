/*
 * Holds a received group-chat multimedia message: chat and message ids, cPIMcc, date-time text, a
 * file string, a sender URL, a small picture string, and integer messageType and timeLen values.
 * Getters and setters pass values straight through, with no checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class GroupChatRecvMultInfo {
	private String chatId = "";
	private String cPIMcc = "";
	private String dateTime = "";
	/**
	 * The file and smallPic fields are independent, so setting one leaves the other untouched; a
	 * caller that needs both has to set both.
	 */
	private String file = "";
	private String messageId = "";
	private String sendUrl = "";
	private String smallPic = "";
	/**
	 * Both integers start at 0, so a message whose type was never set reads the same as one
	 * explicitly set to 0.
	 */
	private int messageType = 0;
	private int timeLen = 0;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getCPIMcc() {
		return cPIMcc;
	}

	public void setCPIMcc(String cPIMcc) {
		this.cPIMcc = cPIMcc;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
}
