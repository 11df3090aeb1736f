/*
 * Reports session file upload progress by chat, transfer and message ID. It holds a progress value
 * and the bytes actually sent on a resumed transfer. Strings start empty, counts start at 0, and
 * nothing is validated.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCSendMultMsgRate
{
	/**
	 * 会话标识
	 */
	private String chatId="";
	
	/**
	 * 文件传输ID
	 */
	private String filetranId="";
	/**
	 * 文件传输进度
	 */
	private int tranRate=0;
	/**
	 * 续传情况下的实际传输大小
	 */
	private int finishSize=0;
	/**
	 * 消息ID
	 */
	private String messageId="";
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	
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
	public int getTranRate() {
		return tranRate;
	}
	public void setTranRate(int tranRate) {
		this.tranRate = tranRate;
	}
	public int getFinishSize() {
		return finishSize;
	}
	/**
	 * This only means something for a resumed transfer. Otherwise it keeps whatever value the
	 * caller sets, 0 by default.
	 */
	public void setFinishSize(int finishSize) {
		this.finishSize = finishSize;
	}

}
