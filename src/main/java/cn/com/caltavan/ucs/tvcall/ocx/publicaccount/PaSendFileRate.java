/*
 * Reports transfer progress for one message id as two ints, a finished size and a rate. Both
 * default to 0 and accept any value.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaSendFileRate {
	private String messageId = "";
	/**
	 * Units are not fixed here and come from whoever fills the object.
	 */
	private int finishSize = 0;
	private int tranRate = 0;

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
