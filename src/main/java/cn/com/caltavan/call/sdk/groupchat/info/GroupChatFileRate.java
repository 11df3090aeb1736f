/*
 * Progress snapshot for a group chat file transfer, the argument of onSendFileRate and
 * onRecvFileRate, identified by chatId, messageId and filetranId.
 */
package cn.com.caltavan.call.sdk.groupchat.info;

public class GroupChatFileRate {
	private String chatId = "";
	private String filetranId = "";
	private String messageId = "";
	/**
	 * finishSize and tranRate are plain ints starting at 0, so neither can exceed
	 * Integer.MAX_VALUE (2147483647).
	 */
	private int finishSize = 0;
	private int tranRate = 0;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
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

	public int getFinishSize() {
		return finishSize;
	}

	public void setFinishSize(int finishSize) {
		this.finishSize = finishSize;
	}

	public int getTranRate() {
		return tranRate;
	}

	public void setTranRate(int tranRate) {
		this.tranRate = tranRate;
	}
}
