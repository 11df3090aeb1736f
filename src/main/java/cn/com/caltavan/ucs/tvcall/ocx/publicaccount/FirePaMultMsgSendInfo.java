/*
 * Describes one outgoing file-based message with strings for the identifiers, file, receiver,
 * account uuid and small picture, plus four int fields. It only stores values. Nothing here checks
 * that a string is non-empty or that an int is in a range.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaMultMsgSendInfo {
	private String messageId = "";
	private String filetranId = "";
	private String file = "";
	private String receiverUri = "";
	private String paUuid = "";
	private String smallPic = "";
	/**
	 * The four ints default to 0 and accept any int. Which codes messageType, position and
	 * needResend allow, and the unit of timeLen, are set by the code that reads them, not here.
	 */
	private int messageType = 0;
	private int position = 0;
	private int needResend = 0;
	private int timeLen = 0;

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

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getNeedResend() {
		return needResend;
	}

	public void setNeedResend(int needResend) {
		this.needResend = needResend;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
}
