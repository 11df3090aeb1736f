/*
 * A received group text message, as passed to onNewMessage and onNewCCMessage. It holds the sender
 * contactId, messageId, chatId, delivery time and a cPIMcc string.
 */
package cn.com.caltavan.call.sdk.groupchat.info;

public class GroupChatMessage {
	private String cPIMcc = "";
	private String contactId = "";
	private String messageId = "";
	private String text = "";
	private String chatId = "";
	private String deliverTime = "";

	/**
	 * Bean introspection derives the property name CPIMcc from these accessors, not the field name
	 * cPIMcc, which matters for mappers that work by name.
	 */
	public String getCPIMcc() {
		return cPIMcc;
	}

	public void setCPIMcc(String cPIMcc) {
		this.cPIMcc = cPIMcc;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}
}
