/*
 * Mutable holder gathering the arguments of one message send: file, filetranId, messageId, paUuid,
 * receiverUri and smallPic strings, needResend, position and timeLen ints, and a message type.
 * Setters store values unchecked and getters return them as stored.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSendMultMsgInfo {
	private String file = "";
	private String filetranId = "";
	private String messageId = "";
	private String paUuid = "";
	private String receiverUri = "";
	private String smallPic = "";
	private int needResend = 0;
	private int position = 0;
	private int timeLen = 0;
	/**
	 * Unlike the other fields, messageType has no default and stays null until setMessageType is
	 * called, so a reader must handle null; the strings start as "" and the ints as 0.
	 */
	private cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum messageType;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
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

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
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

	public int getNeedResend() {
		return needResend;
	}

	public void setNeedResend(int needResend) {
		this.needResend = needResend;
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

	public cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum getMessageType() {
		return messageType;
	}

	public void setMessageType(cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum messageType) {
		this.messageType = messageType;
	}
}
