/*
 * Holds the fields of one file message: message and file-transfer ids, a file name, date-time
 * text, a sender URL, a receiver URI, a small picture string, and integer fileLen, timeLen,
 * messageType and receipt values. Unlike GroupChatFileBase, it has no chat id but adds receiverUri
 * and receipt. Getters return whatever the matching setter stored last, with no checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleFileBase {
	/**
	 * String fields start empty, so getters never return null unless a setter was given null.
	 */
	private String messageId = "";
	private String filetranId = "";
	private String fileName = "";
	private String dateTime = "";
	private String sendUrl = "";
	private String receiverUri = "";
	private String smallPic = "";
	private int fileLen = 0;
	private int timeLen = 0;
	private int messageType = 0;
	/**
	 * The receipt is a plain int that starts at 0, and this class gives no meaning to its values.
	 */
	private int receipt = 0;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getFiletranId() {
		return filetranId;
	}

	public void setFiletranId(String filetranId) {
		this.filetranId = filetranId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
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

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
