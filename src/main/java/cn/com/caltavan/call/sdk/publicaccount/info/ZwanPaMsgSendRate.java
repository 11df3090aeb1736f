/*
 * Tracks the send progress of one message: its id, a percentage and a transferred size.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaMsgSendRate {
    /**消息ID**/
	private String messageId="";
	/**消息传输进度信息，百分比**/
	private int tranRate=0;	
	/**文件传输的大小**/
	private int finishSize=0;	
	
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	/**
	 * The fields start at an empty string and 0, and setTranRate stores any int without limiting
	 * it to the range 0 to 100.
	 */
	public int getTranRate() {
		return tranRate;
	}
	public void setTranRate(int tranRate) {
		this.tranRate = tranRate;
	}
	public int getFinishSize() {
		return finishSize;
	}
	public void setFinishSize(int finishSize) {
		this.finishSize = finishSize;
	}	

}
