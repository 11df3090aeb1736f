/*
 * Gathers the data for sending one file-based message: identifiers, a receiver address, file and
 * smallPic strings, and five int settings. Each field has a getter and setter, and nothing is
 * computed or validated. Strings begin as "" and ints at 0.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendMultMsgInfo {
	private String messageId = "";
	private String receiverUri = "";
	private String file = "";
	private String filetranId = "";
	private String smallPic = "";
	private int messageType = 0;
	/**
	 * An int rather than a boolean, so any value is stored; the class itself gives no meaning to
	 * zero versus non-zero.
	 */
	private int needResend = 0;
	/**
	 * Starts at 0 and accepts negatives; no comparison with any file length is done here.
	 */
	private int position = 0;
	private int receipt = 0;
	private int timeLen = 0;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}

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

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
}
