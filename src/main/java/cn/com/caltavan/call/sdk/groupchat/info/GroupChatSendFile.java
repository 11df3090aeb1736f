/*
 * Holds the parameters for sending a file in a group chat as a mutable bean: each field has a
 * plain getter and setter with no checks, strings start empty, ints start at zero and the message
 * type starts null.
 */
package cn.com.caltavan.call.sdk.groupchat.info;

import cn.com.caltavan.call.sdk.groupchat.IGroupChatService;

/**
 * Description: This class used for
 * 上传文件参数
 */
public class GroupChatSendFile {
	//此参为聊天id
	private String chatId 			= "";
	//此参为本地生成的消息唯一标识
	private String messageId 		= "";

	/**
	 * file, CPIMcc, smallPic and filetranId default to empty strings rather than null, so a reader
	 * sees "" for any value never set.
	 */
	private String file 			= "";
	private String CPIMcc = "";
	private String smallPic = "";
	private String filetranId = "";
	/**
	 * needResend, position and timeLen are plain ints starting at 0, and nothing here limits their
	 * range.
	 */
	private int needResend = 0;
	private int position = 0;
	private int timeLen = 0;
	/**
	 * Stays null until setMessageType runs; its type is IGroupChatService's enum, which is a
	 * different type from the MessageTypeEnum in IMessageService.
	 */
	private IGroupChatService.MessageTypeEnum messageType;
	
	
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
	
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	
	public String getCPIMcc() {
		return CPIMcc;
	}
	/**
	 * The parameter is named cPIMcc, so the unqualified assignment reaches the field CPIMcc
	 * without needing this.
	 */
	public void setCPIMcc(String cPIMcc) {
		CPIMcc = cPIMcc;
	}
	public String getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
	public String getFiletranId() {
		return filetranId;
	}
	public void setFiletranId(String filetranId) {
		this.filetranId = filetranId;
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
	public IGroupChatService.MessageTypeEnum getMessageType() {
		return messageType;
	}
	public void setMessageType(IGroupChatService.MessageTypeEnum messageType) {
		this.messageType = messageType;
	}
}
