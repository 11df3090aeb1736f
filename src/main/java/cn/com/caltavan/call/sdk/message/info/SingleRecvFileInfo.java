/*
 * Has the same fields as GroupChatRecvFile except chatId: file name, transfer id, message id,
 * sender URL, length, type and position.
 */
package cn.com.caltavan.call.sdk.message.info;

public class SingleRecvFileInfo {
	private String fileName = "";
	private String filetranId = "";
	private String messageId = "";
	private String sendUrl = "";
	/**
	 * fileLen, messageType and position are ints defaulting to 0, so values above
	 * Integer.MAX_VALUE cannot be held.
	 */
	private int fileLen = 0;
	private int messageType = 0;
	private int position = 0;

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

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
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
}
