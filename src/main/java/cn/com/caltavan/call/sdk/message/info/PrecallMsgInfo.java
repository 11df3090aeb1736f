/*
 * Bundles contact id, file, message id and subject strings with a message type and a receipt
 * choice, both typed by enums from IMessageService.
 */
package cn.com.caltavan.call.sdk.message.info;

public class PrecallMsgInfo {
	private String contactId = "";
	private String file = "";
	private String messageId = "";
	private String subject = "";
	/**
	 * These two enum fields have no initializer, so unlike the string fields they start as null,
	 * and their getters return null until a setter is called.
	 */
	private cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum messageType;
	private cn.com.caltavan.call.sdk.message.IMessageService.NSEnum receipt;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum getMessageType() {
		return messageType;
	}

	public void setMessageType(cn.com.caltavan.call.sdk.message.IMessageService.MessageTypeEnum messageType) {
		this.messageType = messageType;
	}

	public cn.com.caltavan.call.sdk.message.IMessageService.NSEnum getReceipt() {
		return receipt;
	}

	public void setReceipt(cn.com.caltavan.call.sdk.message.IMessageService.NSEnum receipt) {
		this.receipt = receipt;
	}
}
