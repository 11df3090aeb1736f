/*
 * Tracks sending progress with the same four fields as SingleGetFileRate: two identifiers and two
 * int counters, both starting at 0. No arithmetic happens here, so keeping the size and rate
 * consistent is up to whoever calls the setters.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendFileRate {
	private String messageId = "";
	private String filetranId = "";
	private int finishSize = 0;
	private int tranRate = 0;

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
