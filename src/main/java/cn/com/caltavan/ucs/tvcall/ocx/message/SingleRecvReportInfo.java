/*
 * Holds a receipt for a one-to-one message: the earlier message's ID, its file URL and a receipt
 * type. The URL is empty for message kinds that have no file, and every field is empty or 0 by
 * default.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

/**
 * 单聊中发送已读报告
 *
 */
public class SingleRecvReportInfo {
/**
 	旧消息的ID,由设备生成的消息ID,取值在ucs
 */
	private String oldMsgId="";
/**	
 旧消息的FileURL,只有图片/音频/联系人消息才有内容，其他消息的ID置空
 如果网络断开转发情况下，这边更加ID来请求文件，如果文件过期，则服务器给出提示
 */
	private String sendUrl="";

/*
 回执类型
*/
	private int receiptType=0;
	
	public String getOldMsgId() {
		return oldMsgId;
	}
	public void setOldMsgId(String oldMsgId) {
		this.oldMsgId = oldMsgId;
	}
	public String getSendUrl() {
		return sendUrl;
	}
	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}
	public int getReceiptType() {
		return receiptType;
	}
	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}
	
}
