/*
 * Bean describing one received message: its subject, a file string, its type, the sender's contact
 * id, the receipt flag and the message id. All fields are private and start as empty or zero.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

// 接收到的短信信息
public class PrecallRecvMsgInfo {
	private String subject="";//消息主题
	private String file="";
	private int messageType = 0; //默认短信0，彩信1
	private String contactId = "";//短信来自联系人 
	private int receipt = 0; //回執 0表示不要求回執
	
	private String messageId = "";//消息ID号 
	
	
	public String getSubject() {
		return subject;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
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
	 * Any int is stored; nothing here limits the value to 0 or 1.
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public int getReceipt() {
		return receipt;
	}
	/**
	 * Any int is accepted, and only 0 has a stated meaning.
	 */
	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
