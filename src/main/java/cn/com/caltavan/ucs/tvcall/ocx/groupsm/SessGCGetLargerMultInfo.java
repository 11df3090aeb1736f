/*
 * Holds chat, contact, message and file-transfer ids, a deliver time and a file name, plus integer
 * fileLen, messageType, position and timeLen values. Each getter returns exactly what the matching
 * setter last stored.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCGetLargerMultInfo {
	private String chatId = "";
	private String contactId = "";
	/**
	 * The deliver time is plain text, with no format check.
	 */
	private String deliverTime = "";
	private String fileName = "";
	private String filetranId = "";
	private String messageId = "";
	/**
	 * The four integers start at 0, and position is not bounded by fileLen here, so any pair of
	 * values is kept as given.
	 */
	private int fileLen = 0;
	private int messageType = 0;
	private int position = 0;
	private int timeLen = 0;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFiletranId() {
		return filetranId;
	}

	public void setFiletranId(String filetranId) {
		this.filetranId = filetranId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getFileLen() {
		return fileLen;
	}

	public void setFileLen(int fileLen) {
		this.fileLen = fileLen;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
}
