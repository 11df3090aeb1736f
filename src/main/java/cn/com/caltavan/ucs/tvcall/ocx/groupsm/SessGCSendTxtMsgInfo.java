/*
 * Holds a chat id, cPIMcc, text and a message id, plus an integer length.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCSendTxtMsgInfo {
	private String chatId = "";
	private String cPIMcc = "";
	private String text = "";
	private String messageId = "";
	/**
	 * The length is set on its own and is not computed from text here, so it can differ from
	 * text.length(); for the text "hi" it stays 0 unless a caller sets it.
	 */
	private int length = 0;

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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
