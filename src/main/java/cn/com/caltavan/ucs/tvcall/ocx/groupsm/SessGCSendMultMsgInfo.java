/*
 * Holds the parameters for sending a media message in a session: its identifiers, file path,
 * content, thumbnail, type, resend flag, resume offset and duration. Strings start empty and ints
 * start at 0, which gives a first send of type 0 from byte 0. It has no URL field.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCSendMultMsgInfo
{
	/**
	 * 会话ID
	 */
	private String chatId="";
	/**
	 * 消息ID
	 */
	private String messageId="";
	/**
	 * 文件全路径
	 */
	private String file="";
	/**
	 * 多媒体消息内容
	 */
	private String CPIMcc="";
	/**
	 * 缩略图
	 */
	private String smallPic="";
	/**
	 * 文件传输ID
	 */
	private String filetranId="";
	/**
	 * 消息类型： 0：图片 1：音频 2：视频 3：联系人
	 */
	private int messageType=0;
	/**
	 * 是否重发 0:首次发送1:重发
	 */
	private int needResend=0;	
	/**
	 * 如果是断点续传消息，该字段为文件的续传起始位置，Byte单位
	 */
	private int position=0; 
	/**
	 * 视频时长
	 */	
	private int timeLen=0;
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
	public int getMessageType() {
		return messageType;
	}
	/**
	 * Values outside 0 to 3 are not rejected.
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getCPIMcc() {
		return CPIMcc;
	}
	/**
	 * The case difference between the parameter and the field lets the assignment skip this.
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
	/**
	 * This is the resume offset in bytes. It stays 0 for a transfer that starts from the
	 * beginning.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getTimeLen() {
		return timeLen;
	}
	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

}
