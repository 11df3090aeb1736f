/*
 * Header of an incoming group media message, as passed to onNewMultMsgBase. It holds sender, chat,
 * time, file name, transfer id, thumbnail, length, type and duration, and has no file path field,
 * unlike GroupChatMultMsgFile.
 */
package cn.com.caltavan.call.sdk.groupchat.info;

public class GroupChatMultMsgBase {
	private String sendUrl = "";
	private String chatId = "";
	private String dateTime = "";
	private String fileName = "";
	/**
	 * filetranId, fileName, fileLen and messageType also exist on GroupChatRecvFile, the argument
	 * of IGroupChatService.groupGetLargeFile, so such a request can be filled from these values.
	 */
	private String filetranId = "";
	private String messageId = "";
	private String smallPic = "";
	/**
	 * fileLen is an int defaulting to 0, so lengths above Integer.MAX_VALUE do not fit.
	 */
	private int fileLen = 0;
	private int messageType = 0;
	private int timeLen = 0;

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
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

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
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

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
}
